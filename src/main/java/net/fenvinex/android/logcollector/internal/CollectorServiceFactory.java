/*
 * Dagger factory for CollectorService. It hands the Retrofit from its provider to
 * CollectorModule.provideCollectorApi and rejects a null result. The component caches the product,
 * so one service exists per component.
 */
package net.fenvinex.android.logcollector.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public final class CollectorServiceFactory implements Factory<CollectorService> {

    private final CollectorModule module;

    private final Provider<Retrofit> retrofit;

    public CollectorServiceFactory(CollectorModule module, Provider<Retrofit> retrofit) {
        this.module = module;
        this.retrofit = retrofit;
    }

    public static CollectorServiceFactory create(CollectorModule module, Provider<Retrofit> retrofit) {
        return new CollectorServiceFactory(module, retrofit);
    }

    public static CollectorService provideInstance(
            CollectorModule module, Retrofit retrofit) {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        // The service is otherwise returned as built.
        CollectorService service = Preconditions.checkNotNull(module.provideCollectorApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");

        return service;
    }

    @Override
    public CollectorService get() {
        // Each call resolves Retrofit again, so this factory depends on the caching around it for
        // one shared service.
        return provideInstance(module, retrofit.get());
    }
}
