/*
 * Supplies the Moshi passed to createRetrofit, taken from NetworkModule.provideMoshi with no other
 * inputs.
 */
package app.agent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

public final class HttpConfigFactory implements Factory<Moshi> {
    private final NetworkModule module;

    public HttpConfigFactory(NetworkModule module) {
        this.module = module;
    }

    public static HttpConfigFactory create(NetworkModule module) {
        return new HttpConfigFactory(module);
    }

    /**
     * Calls provideMoshi on every invocation, and a null result throws a NullPointerException.
     * AgentComponentImpl's DoubleCheck wrapper keeps one result per component.
     */
    public static Moshi provideConfig(NetworkModule module) {
        return Preconditions.checkNotNull(
                module.provideMoshi(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Moshi get() {
        return provideConfig(module);
    }
}
