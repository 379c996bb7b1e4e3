/*
 * Dagger factory that passes the caller-supplied OkHttpClient to CollectorModule.provideHttpClient
 * and returns the module's result, rejecting null. The component caches the result, so Retrofit
 * receives one client per component.
 */
package net.fenvinex.android.logcollector.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unused")
public final class OkHttpClientFactory implements Factory<OkHttpClient> {

    private final CollectorModule module;

    /**
     * This provider carries the caller's input client, not the module's result, and the component
     * builds it from the builder's setClient value.
     */
    private final Provider<OkHttpClient> client;

    public OkHttpClientFactory(CollectorModule module, Provider<OkHttpClient> client) {
        this.module = module;
        this.client = client;
    }

    public static OkHttpClientFactory create(CollectorModule module, Provider<OkHttpClient> client) {
        return new OkHttpClientFactory(module, client);
    }

    public static OkHttpClient provideInstance(CollectorModule module,
                                               OkHttpClient client) {
        // A null from provideHttpClient raises a NullPointerException with this message. Otherwise
        // the module's client is returned as it is.
        OkHttpClient okHttpClient = Preconditions.checkNotNull(module.provideHttpClient(client), "Cannot return null from a non-@Nullable @Provides method");

        return okHttpClient;
    }

    @Override
    public OkHttpClient get() {
        return provideInstance(module, client.get());
    }
}
