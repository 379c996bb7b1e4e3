/*
 * Supplies the RxErrorCallAdapterFactory that RetrofitFactory hands to
 * NetworkModule.createRetrofit, built by NetworkModule.createErrorHandler from the Android
 * Context.
 */
package app.agent;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

import app.network.RxErrorCallAdapterFactory;

public final class DeviceInfoFactory implements Factory<RxErrorCallAdapterFactory> {
    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    public DeviceInfoFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DeviceInfoFactory create(
            NetworkModule module, Provider<Context> contextProvider) {
        return new DeviceInfoFactory(module, contextProvider);
    }

    public static RxErrorCallAdapterFactory provideDeviceInfo(NetworkModule module, Context context) {
        return Preconditions.checkNotNull(
                module.createErrorHandler(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches the Context anew on each call. In AgentComponentImpl this factory is wrapped in
     * DoubleCheck, so createErrorHandler runs once per component. A null handler throws a
     * NullPointerException.
     */
    @Override
    public RxErrorCallAdapterFactory get() {
        return provideDeviceInfo(module, contextProvider.get());
    }
}
