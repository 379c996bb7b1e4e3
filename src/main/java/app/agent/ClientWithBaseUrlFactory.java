/*
 * Produces the OkHttpClient for the agent Retrofit by passing the parent client and the string
 * from BaseUrlFactory to NetworkModule.addApiKeyInterceptor. Both inputs are pulled on each get.
 * AgentComponentImpl memoizes this factory, so the parent's getClient and getApiKey run once per
 * component.
 */
package app.agent;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ClientWithBaseUrlFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<String> baseUrlProvider;

    public ClientWithBaseUrlFactory(
            NetworkModule module,
            Provider<OkHttpClient> clientProvider,
            Provider<String> baseUrlProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    public static ClientWithBaseUrlFactory create(
            NetworkModule module,
            Provider<OkHttpClient> clientProvider,
            Provider<String> baseUrlProvider) {
        return new ClientWithBaseUrlFactory(module, clientProvider, baseUrlProvider);
    }

    /**
     * Whatever addApiKeyInterceptor returns is used as is; only a null result is rejected, with a
     * NullPointerException.
     */
    public static OkHttpClient provideClient(NetworkModule module, OkHttpClient client, String baseUrl) {
        return Preconditions.checkNotNull(
                module.addApiKeyInterceptor(client, baseUrl),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        return provideClient(module, clientProvider.get(), baseUrlProvider.get());
    }
}
