/*
 * Passes the core MoshiFactory.Builder through ManagerInfraModule.configureManagerAdapters and
 * returns the builder the module gives back. Input and output share a type, so this step sits
 * between the network component's builder and GsonFactory. NetworkComponentImpl wraps this factory
 * in DoubleCheck, so the module runs at most once per component instance.
 */
package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.core.MoshiFactory;

public final class ArchitectureFactory implements Factory<MoshiFactory.Builder> {
    private final ManagerInfraModule module;
    private final Provider<MoshiFactory.Builder> architectureProvider;

    public ArchitectureFactory(ManagerInfraModule module, Provider<MoshiFactory.Builder> architectureProvider) {
        this.module = module;
        this.architectureProvider = architectureProvider;
    }

    @Override
    public MoshiFactory.Builder get() {
        return proxyProvideArchitecture(module, architectureProvider.get());
    }

    public static ArchitectureFactory create(ManagerInfraModule module, Provider<MoshiFactory.Builder> architectureProvider) {
        return new ArchitectureFactory(module, architectureProvider);
    }

    public static MoshiFactory.Builder proxyProvideArchitecture(ManagerInfraModule instance, MoshiFactory.Builder core) {
        return Preconditions.checkNotNull(instance.configureManagerAdapters(core), "Cannot return null from a non-@Nullable @Provides method");
    }
}
