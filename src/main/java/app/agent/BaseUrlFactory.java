/*
 * Provides the String that ClientWithBaseUrlFactory receives as its baseUrl, taken from
 * NetworkModule.getApiKey with the current Context. The Context is fetched on each get, and a null
 * result throws a NullPointerException.
 */
package app.agent;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

public final class BaseUrlFactory implements Factory<String> {
    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    public BaseUrlFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static BaseUrlFactory create(
            NetworkModule module, Provider<Context> contextProvider) {
        return new BaseUrlFactory(module, contextProvider);
    }

    public static String provideBaseUrl(NetworkModule module, Context context) {
        return Preconditions.checkNotNull(
                module.getApiKey(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Not memoized itself; AgentComponentImpl wraps it in DoubleCheck, so getApiKey runs once per
     * component.
     */
    @Override
    public String get() {
        return provideBaseUrl(module, contextProvider.get());
    }
}
