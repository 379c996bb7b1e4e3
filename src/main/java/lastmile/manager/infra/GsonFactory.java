/*
 * Turns the configured MoshiFactory.Builder into a Moshi through
 * ManagerInfraModule.getManagerConverterFactory. NetworkComponentImpl caches the result with
 * DoubleCheck and hands that one Moshi to both Retrofit factories and to getRetrofit. So every
 * manager API decodes with the same adapters, and the builder step before it also runs only once.
 */
package lastmile.manager.infra;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.core.MoshiFactory;

public final class GsonFactory implements Factory<Moshi> {
    private final ManagerInfraModule module;
    private final Provider<MoshiFactory.Builder> architectureProvider;

    public GsonFactory(ManagerInfraModule module, Provider<MoshiFactory.Builder> architectureProvider) {
        this.module = module;
        this.architectureProvider = architectureProvider;
    }

    @Override
    public Moshi get() {
        return proxyProvideGson(module, architectureProvider.get());
    }

    public static GsonFactory create(ManagerInfraModule module, Provider<MoshiFactory.Builder> architectureProvider) {
        return new GsonFactory(module, architectureProvider);
    }

    public static Moshi proxyProvideGson(ManagerInfraModule instance, MoshiFactory.Builder architecture) {
        return Preconditions.checkNotNull(instance.getManagerConverterFactory(architecture), "Cannot return null from a non-@Nullable @Provides method");
    }
}
