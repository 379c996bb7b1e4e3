/*
 * Adapts CoreModule.provideCore to Dagger's Factory: get reads a context and a string from its two
 * providers and hands both to the module.
 */
package net.fenvinex.android.architecture.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

public final class CoreModuleFactory implements Factory<DeviceIdProvider> {
    private final CoreModule module;
    private final Provider<Context> contextProvider;
    private final Provider<String> nameProvider;

    public CoreModuleFactory(CoreModule module, Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    public static CoreModuleFactory create(CoreModule module, Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new CoreModuleFactory(module, contextProvider, nameProvider);
    }

    /**
     * Throws NullPointerException with this message if the module returns null, so get never
     * returns null.
     */
    public static DeviceIdProvider proxyProvideCore(CoreModule instance, Context context, String token) {
        DeviceIdProvider core = instance.provideCore(context, token);
        Preconditions.checkNotNull(core, "Cannot return null from a non-@Nullable @Provides method");
        return core;
    }

    @Override
    public DeviceIdProvider get() {
        // Both providers are read on every call, and nameProvider's value becomes provideCore's
        // token; this class caches nothing.
        return proxyProvideCore(this.module, this.contextProvider.get(), this.nameProvider.get());
    }
}
