package net.fenvinex.android.architecture.core;

import android.content.Context;

import di.core.Checks;
import di.core.ValueFactory;
import supply.api.ValueProvider;

public final class CoreModuleFactory implements ValueFactory<DeviceIdProvider> {
    private final CoreModule module;
    private final ValueProvider<Context> contextProvider;
    private final ValueProvider<String> nameProvider;

    public CoreModuleFactory(CoreModule module, ValueProvider<Context> contextProvider, ValueProvider<String> nameProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    public static CoreModuleFactory create(CoreModule module, ValueProvider<Context> contextProvider, ValueProvider<String> nameProvider) {
        return new CoreModuleFactory(module, contextProvider, nameProvider);
    }

    public static DeviceIdProvider proxyProvideCore(CoreModule instance, Context context, String token) {
        DeviceIdProvider core = instance.provideCore(context, token);
        Checks.requireNonNull(core, "Cannot return null from a non-@Nullable @Provides method");
        return core;
    }

    @Override
    public DeviceIdProvider get() {
        return proxyProvideCore(this.module, this.contextProvider.get(), this.nameProvider.get());
    }
}
