package app.agent;

import android.content.Context;

import g.d.a.u;

import n.z;

import app.network.NetworkComponent2;
import app.network.RxErrorCallAdapterFactory;

import net.fenvinex.android.architecture.core.CoreConfig;

// Generated component that wires the agent data API.
public final class AgentComponentImpl implements AgentComponent {
	private k.a.a<Context> contextProvider;

	private k.a.a<z> networkClientProvider;

	private k.a.a<String> baseUrlProvider;

	private k.a.a<z> okHttpProvider;

	private k.a.a<AgentServer> agentServerProvider;

	private k.a.a<u> configProvider;

	private k.a.a<RxErrorCallAdapterFactory> deviceInfoProvider;

	private k.a.a<q.u> retrofitProvider;

	private k.a.a<AgentDataApi> agentApiProvider;

	private AgentComponentImpl(
			NetworkModule networkModuleParam,
			CoreConfig coreModuleParam,
			NetworkComponent2 networkComponentParam,
			AgentServer agentServerParam) {
		initialize(
				networkModuleParam,
				coreModuleParam,
				networkComponentParam,
				agentServerParam);
	}

	public static AgentComponentBuilder builder() {
		return new AgentComponentBuilderImpl();
	}

	private void initialize(
			final NetworkModule networkModuleParam,
			final CoreConfig coreModuleParam,
			final NetworkComponent2 networkComponentParam,
			final AgentServer agentServerParam) {
		this.contextProvider = new ContextProvider(coreModuleParam);
		this.baseUrlProvider =
			h.b.b.a(BaseUrlFactory.create(networkModuleParam, contextProvider));
		this.networkClientProvider =
			new NetworkComponentProvider(networkComponentParam);
		this.okHttpProvider =
			h.b.b.a(
				ClientWithBaseUrlFactory.create(
					networkModuleParam, networkClientProvider, baseUrlProvider));
		this.agentServerProvider = h.b.d.a(agentServerParam);
		this.configProvider = h.b.b.a(HttpConfigFactory.create(networkModuleParam));
		this.deviceInfoProvider =
			h.b.b.a(DeviceInfoFactory.create(networkModuleParam, contextProvider));
		this.retrofitProvider = h.b.b.a(RetrofitFactory.create(networkModuleParam,
				agentServerProvider, okHttpProvider, configProvider, deviceInfoProvider));
		this.agentApiProvider =
			h.b.b.a(
				AgentApiFactory.create(
					networkModuleParam, retrofitProvider));
	}

	@Override
	public AgentDataApi getAgentApi() {
		return agentApiProvider.get();
	}

	@Override
	public q.u getRetrofit() {
		return retrofitProvider.get();
	}

	private static final class AgentComponentBuilderImpl implements AgentComponentBuilder {
		private CoreConfig coreModule;

		private NetworkComponent2 networkComponent;

		private AgentServer server;

		@Override
		public AgentComponent.AgentComponentBuilder setNetworkComponent(NetworkComponent2 networkComponent) {
			return this.injectNetworkComponent(networkComponent);
		}

		@Override
		public AgentComponent.AgentComponentBuilder setCoreModule(CoreConfig coreModule) {
			return this.injectCoreModule(coreModule);
		}

		@Override
		public AgentComponent build() {
			h.b.e_2.a(coreModule, CoreConfig.class);
			h.b.e_2.a(networkComponent, NetworkComponent2.class);
			h.b.e_2.a(server, AgentServer.class);
			return new AgentComponentImpl(new NetworkModule(), coreModule, networkComponent, server);
		}

		@Override
		public AgentComponent.AgentComponentBuilder setServer(AgentServer server) {
			return this.injectServer(server);
		}

		public AgentComponentBuilderImpl injectCoreModule(CoreConfig coreModule) {
			this.coreModule = h.b.e_2.b(coreModule);
			return this;
		}

		public AgentComponentBuilderImpl injectServer(AgentServer server) {
			this.server = h.b.e_2.b(server);
			return this;
		}

		public AgentComponentBuilderImpl injectNetworkComponent(NetworkComponent2 networkComponent) {
			this.networkComponent = h.b.e_2.b(networkComponent);
			return this;
		}
	}

	private static class NetworkComponentProvider implements k.a.a<z> {
		private final NetworkComponent2 networkComponent;

		NetworkComponentProvider(NetworkComponent2 networkComponent) {
			this.networkComponent = networkComponent;
		}

		@Override
		public z get() {
			return h.b.e_2.c(
					networkComponent.getClient(),
					"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ContextProvider implements k.a.a<Context> {
		private final CoreConfig coreModule;

		ContextProvider(CoreConfig coreModule) {
			this.coreModule = coreModule;
		}

		@Override
		public Context get() {
			return h.b.e_2.c(
					coreModule.getContext(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
