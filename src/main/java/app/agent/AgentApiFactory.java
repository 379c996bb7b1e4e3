/*
 * Supplies the AgentDataApi by handing a Retrofit to NetworkModule.createCommonInfraService. The
 * Retrofit is pulled from its provider on each get. AgentComponentImpl wraps this factory in
 * DoubleCheck, so in practice that happens once per component.
 */
package app.agent;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AgentApiFactory implements Factory<AgentDataApi> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofit;

    public AgentApiFactory(NetworkModule module, Provider<Retrofit> retrofit) {
        this.module = module;
        this.retrofit = retrofit;
    }

    public static AgentApiFactory create(
            NetworkModule module, Provider<Retrofit> retrofit) {
        return new AgentApiFactory(module, retrofit);
    }

    /**
     * A null result from createCommonInfraService fails here with a NullPointerException instead
     * of reaching callers.
     */
    public static AgentDataApi provideAgentApi(NetworkModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(
                module.createCommonInfraService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AgentDataApi get() {
        return provideAgentApi(module, retrofit.get());
    }
}
