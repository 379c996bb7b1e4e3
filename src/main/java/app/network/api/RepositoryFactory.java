/*
 * Assembles a Retrofit by passing an Environment, an OkHttpClient, a Moshi and an
 * RxErrorCallAdapterFactory to InfraModule.provideAuthedRetrofit. get() resolves all four
 * providers on every call, so each dependency's own factory also runs then unless its provider
 * caches. The static proxy performs the same module call directly and rejects a null Retrofit with
 * NullPointerException.
 */
package app.network.api;

import com.squareup.moshi.Moshi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import app.network.RxErrorCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<Retrofit> {
    private final InfraModule module;
    private final Provider<Environment> clientConfigProvider;
    private final Provider<OkHttpClient> retrofitProvider;
    private final Provider<Moshi> converterFactoryProvider;
    private final Provider<RxErrorCallAdapterFactory> apiClientProvider;

    public RepositoryFactory(InfraModule module, Provider<Environment> clientConfigProvider, Provider<OkHttpClient> retrofitProvider, Provider<Moshi> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        this.module = module;
        this.clientConfigProvider = clientConfigProvider;
        this.retrofitProvider = retrofitProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public Retrofit get() {
        // Providers are resolved left to right before the module is called; if any of them throws,
        // provideAuthedRetrofit is never reached and nothing is built.
        return proxyProvideRepository(module, clientConfigProvider.get(), retrofitProvider.get(), converterFactoryProvider.get(), apiClientProvider.get());
    }

    public static RepositoryFactory create(InfraModule module, Provider<Environment> clientConfigProvider, Provider<OkHttpClient> retrofitProvider, Provider<Moshi> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        return new RepositoryFactory(module, clientConfigProvider, retrofitProvider, converterFactoryProvider, apiClientProvider);
    }

    /**
     * Arguments are matched by position and type: the OkHttpClient arrives as retrofit and the
     * Moshi as converterFactory. Keep this order in step with provideAuthedRetrofit when changing
     * either signature.
     */
    public static Retrofit proxyProvideRepository(InfraModule instance, Environment clientConfig, OkHttpClient retrofit, Moshi converterFactory, RxErrorCallAdapterFactory apiClient) {
        return Preconditions.checkNotNull(instance.provideAuthedRetrofit(clientConfig, retrofit, converterFactory, apiClient),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
