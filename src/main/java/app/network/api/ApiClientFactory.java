/*
 * Builds the RxErrorCallAdapterFactory for Dagger by passing a Context, a RemoteClock and a debug
 * flag to InfraModule.provideErrorHandler. get() pulls all three inputs from their providers on
 * every call and hands them to the static proxy, which throws NullPointerException if the module
 * returns null. The factory keeps no instance, so any caching must come from whatever wraps it.
 */
package app.network.api;

import android.content.Context;

import app.network.RemoteClock;
import app.network.RxErrorCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiClientFactory implements Factory<RxErrorCallAdapterFactory> {
    private final InfraModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RemoteClock> baseConfigProvider;
    private final Provider<Boolean> debugEnabledProvider;

    public ApiClientFactory(InfraModule module, Provider<Context> contextProvider, Provider<RemoteClock> baseConfigProvider, Provider<Boolean> debugEnabledProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.baseConfigProvider = baseConfigProvider;
        this.debugEnabledProvider = debugEnabledProvider;
    }

    @Override
    public RxErrorCallAdapterFactory get() {
        // debugEnabledProvider yields a Boolean that is unboxed into the proxy's boolean
        // parameter, so a provider that returns null throws NullPointerException here, before the
        // module is called.
        return proxyProvideApiClient(module, contextProvider.get(), baseConfigProvider.get(), debugEnabledProvider.get());
    }

    public static ApiClientFactory create(InfraModule module, Provider<Context> contextProvider, Provider<RemoteClock> baseConfigProvider, Provider<Boolean> debugEnabledProvider) {
        return new ApiClientFactory(module, contextProvider, baseConfigProvider, debugEnabledProvider);
    }

    public static RxErrorCallAdapterFactory proxyProvideApiClient(InfraModule instance, Context context, RemoteClock baseConfig, boolean debugEnabled) {
        return Preconditions.checkNotNull(instance.provideErrorHandler(context, baseConfig, debugEnabled),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
