/*
 * Supplies a RemoteClock by calling InfraModule.provideSessionStore with no inputs; each get()
 * calls the module again, and the proxy throws NullPointerException if the module returns null.
 */
package app.network.api;

import app.network.RemoteClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<RemoteClock> {
    private final InfraModule module;

    public ConfigFactory(InfraModule module) {
        this.module = module;
    }

    @Override
    public RemoteClock get() {
        return proxyProvideConfig(module);
    }

    public static ConfigFactory create(InfraModule module) {
        return new ConfigFactory(module);
    }

    public static RemoteClock proxyProvideConfig(InfraModule instance) {
        return Preconditions.checkNotNull(instance.provideSessionStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
