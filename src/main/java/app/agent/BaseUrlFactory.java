package app.agent;

import android.content.Context;

public final class BaseUrlFactory implements h.b.c<String> {
    private final NetworkModule module;

    private final k.a.a<Context> contextProvider;

    public BaseUrlFactory(NetworkModule module, k.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static BaseUrlFactory create(
            NetworkModule module, k.a.a<Context> contextProvider) {
        return new BaseUrlFactory(module, contextProvider);
    }

    public static String provideBaseUrl(NetworkModule module, Context context) {
        return h.b.e_2.c(
                module.getApiKey(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideBaseUrl(module, contextProvider.get());
    }
}
