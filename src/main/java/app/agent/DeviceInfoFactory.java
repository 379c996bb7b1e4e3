package app.agent;

import android.content.Context;

import app.network.RxErrorCallAdapterFactory;

public final class DeviceInfoFactory implements h.b.c<RxErrorCallAdapterFactory> {
    private final NetworkModule module;

    private final k.a.a<Context> contextProvider;

    public DeviceInfoFactory(NetworkModule module, k.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DeviceInfoFactory create(
            NetworkModule module, k.a.a<Context> contextProvider) {
        return new DeviceInfoFactory(module, contextProvider);
    }

    public static RxErrorCallAdapterFactory provideDeviceInfo(NetworkModule module, Context context) {
        return h.b.e_2.c(
                module.createErrorHandler(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RxErrorCallAdapterFactory get() {
        return provideDeviceInfo(module, contextProvider.get());
    }
}
