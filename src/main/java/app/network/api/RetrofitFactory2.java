/*
 * Yields an OkHttpClient by passing a Context, an existing OkHttpClient, a base URL, an API key
 * and a timeout in seconds to InfraModule.configureHttpClient. The result has the same type as the
 * client it is given, and how the two relate is up to the module. Every get() resolves all five
 * providers and calls the module again, and the proxy rejects a null client.
 */
package app.network.api;

import okhttp3.OkHttpClient;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitFactory2 implements Factory<OkHttpClient> {
    private final InfraModule module;
    private final Provider<Context> contextProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<String> baseUrlProvider;
    private final Provider<String> apiKeyProvider;
    private final Provider<Integer> timeoutSecondsProvider;

    public RetrofitFactory2(InfraModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider, Provider<String> apiKeyProvider, Provider<Integer> timeoutSecondsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.apiKeyProvider = apiKeyProvider;
        this.timeoutSecondsProvider = timeoutSecondsProvider;
    }

    @Override
    public OkHttpClient get() {
        // timeoutSecondsProvider yields an Integer that is unboxed for the int parameter, so a
        // null from it throws NullPointerException before the module runs. The two String values
        // are passed through unchecked.
        return proxyProvideRetrofit(module, contextProvider.get(), clientProvider.get(), baseUrlProvider.get(), apiKeyProvider.get(), timeoutSecondsProvider.get());
    }

    public static RetrofitFactory2 create(InfraModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider, Provider<String> apiKeyProvider, Provider<Integer> timeoutSecondsProvider) {
        return new RetrofitFactory2(module, contextProvider, clientProvider, baseUrlProvider, apiKeyProvider, timeoutSecondsProvider);
    }

    /**
     * Only the returned client is null-checked; the base URL, API key and input client reach
     * configureHttpClient exactly as given, so any validation of them belongs to the module.
     */
    public static OkHttpClient proxyProvideRetrofit(InfraModule instance, Context context, OkHttpClient client, String baseUrl, String apiKey, int timeoutSeconds) {
        return Preconditions.checkNotNull(instance.configureHttpClient(context, client, baseUrl, apiKey, timeoutSeconds),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
