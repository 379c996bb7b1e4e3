package app.agent;

import n.z;

public final class ClientWithBaseUrlFactory implements h.b.c<z> {
    private final NetworkModule module;

    private final k.a.a<z> clientProvider;

    private final k.a.a<String> baseUrlProvider;

    public ClientWithBaseUrlFactory(
            NetworkModule module,
            k.a.a<z> clientProvider,
            k.a.a<String> baseUrlProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    public static ClientWithBaseUrlFactory create(
            NetworkModule module,
            k.a.a<z> clientProvider,
            k.a.a<String> baseUrlProvider) {
        return new ClientWithBaseUrlFactory(module, clientProvider, baseUrlProvider);
    }

    public static z provideClient(NetworkModule module, z client, String baseUrl) {
        return h.b.e_2.c(
                module.addApiKeyInterceptor(client, baseUrl),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public z get() {
        return provideClient(module, clientProvider.get(), baseUrlProvider.get());
    }
}
