package app.agent;

import app.network.RxErrorCallAdapterFactory;

import n.z;

import q.u;

public final class RetrofitFactory implements h.b.c<u> {
    private final NetworkModule module;

    private final k.a.a<AgentServer> serverProvider;

    private final k.a.a<z> clientProvider;

    private final k.a.a<g.d.a.u> configProvider;

    private final k.a.a<RxErrorCallAdapterFactory> deviceInfoProvider;

    public RetrofitFactory(
            NetworkModule module,
            k.a.a<AgentServer> serverProvider,
            k.a.a<z> clientProvider,
            k.a.a<g.d.a.u> configProvider,
            k.a.a<RxErrorCallAdapterFactory> deviceInfoProvider) {
        this.module = module;
        this.serverProvider = serverProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public static RetrofitFactory create(
            NetworkModule module,
            k.a.a<AgentServer> serverProvider,
            k.a.a<z> clientProvider,
            k.a.a<g.d.a.u> configProvider,
            k.a.a<RxErrorCallAdapterFactory> deviceInfoProvider) {
        return new RetrofitFactory(
                module, serverProvider, clientProvider, configProvider, deviceInfoProvider);
    }

    public static q.u provideRetrofit(
            NetworkModule module,
            AgentServer server,
            z client,
            g.d.a.u config,
            RxErrorCallAdapterFactory deviceInfo) {
        return h.b.e_2.c(
                module.createRetrofit(server, client, config, deviceInfo),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public q.u get() {
        return provideRetrofit(
                module, serverProvider.get(), clientProvider.get(), configProvider.get(), deviceInfoProvider.get());
    }
}
