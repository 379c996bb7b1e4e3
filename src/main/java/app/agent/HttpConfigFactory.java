package app.agent;

import g.d.a.u;

public final class HttpConfigFactory implements h.b.c<u> {
    private final NetworkModule module;

    public HttpConfigFactory(NetworkModule module) {
        this.module = module;
    }

    public static HttpConfigFactory create(NetworkModule module) {
        return new HttpConfigFactory(module);
    }

    public static u provideConfig(NetworkModule module) {
        return h.b.e_2.c(
                module.provideMoshi(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public u get() {
        return provideConfig(module);
    }
}
