package app.agent;

import q.u;

public final class AgentApiFactory implements h.b.c<AgentDataApi> {
    private final NetworkModule module;

    private final k.a.a<u> retrofit;

    public AgentApiFactory(NetworkModule module, k.a.a<q.u> retrofit) {
        this.module = module;
        this.retrofit = retrofit;
    }

    public static AgentApiFactory create(
            NetworkModule module, k.a.a<q.u> retrofit) {
        return new AgentApiFactory(module, retrofit);
    }

    public static AgentDataApi provideAgentApi(NetworkModule module, q.u retrofit) {
        return h.b.e_2.c(
                module.createCommonInfraService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AgentDataApi get() {
        return provideAgentApi(module, retrofit.get());
    }
}
