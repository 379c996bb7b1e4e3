/*
 * Builds the agent API from three inputs: a CoreConfig for the Android Context, a NetworkComponent
 * for the base OkHttpClient, and an AgentServer. initialize links the providers once, and each
 * getter pulls through the chain. The API needs Retrofit, which needs the server, an OkHttpClient
 * extended by NetworkModule with the string from getApiKey, a Moshi, and an error call adapter
 * factory. Every provider except those for the Context, the parent client and the server is
 * memoized with DoubleCheck, so one Retrofit and one API exist per component.
 */
package app.agent;

import retrofit2.Retrofit;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import android.content.Context;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import app.network.NetworkComponent;
import app.network.RxErrorCallAdapterFactory;

import net.fenvinex.android.architecture.core.CoreConfig;

// Generated component that wires the agent data API.
public final class AgentComponentImpl implements AgentComponent {
	/**
	 * Not memoized: every get re-reads the Context from CoreConfig.
	 */
	private Provider<Context> contextProvider;

	private Provider<OkHttpClient> networkClientProvider;

	private Provider<String> baseUrlProvider;

	private Provider<OkHttpClient> okHttpProvider;

	private Provider<AgentServer> agentServerProvider;

	private Provider<Moshi> configProvider;

	private Provider<RxErrorCallAdapterFactory> deviceInfoProvider;

	private Provider<Retrofit> retrofitProvider;

	private Provider<AgentDataApi> agentApiProvider;

	private AgentComponentImpl(
			NetworkModule networkModuleParam,
			CoreConfig coreModuleParam,
			NetworkComponent networkComponentParam,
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

	/**
	 * Order matters because each factory captures provider references when it is created. A
	 * provider must be assigned before any factory that takes it; otherwise the factory would hold
	 * null and fail on its first get.
	 */
	private void initialize(
			final NetworkModule networkModuleParam,
			final CoreConfig coreModuleParam,
			final NetworkComponent networkComponentParam,
			final AgentServer agentServerParam) {
		this.contextProvider = new ContextProvider(coreModuleParam);
		this.baseUrlProvider =
			DoubleCheck.provider(BaseUrlFactory.create(networkModuleParam, contextProvider));
		this.networkClientProvider =
			new NetworkComponentProvider(networkComponentParam);
		this.okHttpProvider =
			DoubleCheck.provider(
				ClientWithBaseUrlFactory.create(
					networkModuleParam, networkClientProvider, baseUrlProvider));
		this.agentServerProvider = InstanceFactory.create(agentServerParam);
		this.configProvider = DoubleCheck.provider(HttpConfigFactory.create(networkModuleParam));
		this.deviceInfoProvider =
			DoubleCheck.provider(DeviceInfoFactory.create(networkModuleParam, contextProvider));
		// Retrofit receives the extended client from okHttpProvider, not the raw client from
		// networkClientProvider.
		this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModuleParam,
				agentServerProvider, okHttpProvider, configProvider, deviceInfoProvider));
		this.agentApiProvider =
			DoubleCheck.provider(
				AgentApiFactory.create(
					networkModuleParam, retrofitProvider));
	}

	/**
	 * The first call builds Retrofit and the API; later calls return the same instance, whose
	 * Retrofit is the one getRetrofit returns.
	 */
	@Override
	public AgentDataApi getAgentApi() {
		return agentApiProvider.get();
	}

	@Override
	public Retrofit getRetrofit() {
		return retrofitProvider.get();
	}

	private static final class AgentComponentBuilderImpl implements AgentComponentBuilder {
		private CoreConfig coreModule;

		private NetworkComponent networkComponent;

		private AgentServer server;

		@Override
		public AgentComponent.AgentComponentBuilder setNetworkComponent(NetworkComponent networkComponent) {
			return this.injectNetworkComponent(networkComponent);
		}

		@Override
		public AgentComponent.AgentComponentBuilder setCoreModule(CoreConfig coreModule) {
			return this.injectCoreModule(coreModule);
		}

		/**
		 * Throws IllegalStateException when any of the three inputs was never set. A fresh
		 * NetworkModule is created for every component built.
		 */
		@Override
		public AgentComponent build() {
			Preconditions.checkBuilderRequirement(coreModule, CoreConfig.class);
			Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
			Preconditions.checkBuilderRequirement(server, AgentServer.class);
			return new AgentComponentImpl(new NetworkModule(), coreModule, networkComponent, server);
		}

		@Override
		public AgentComponent.AgentComponentBuilder setServer(AgentServer server) {
			return this.injectServer(server);
		}

		/**
		 * The interface setters delegate here. Null is rejected at once with a
		 * NullPointerException, and a repeated call replaces the earlier value.
		 */
		public AgentComponentBuilderImpl injectCoreModule(CoreConfig coreModule) {
			this.coreModule = Preconditions.checkNotNull(coreModule);
			return this;
		}

		public AgentComponentBuilderImpl injectServer(AgentServer server) {
			this.server = Preconditions.checkNotNull(server);
			return this;
		}

		public AgentComponentBuilderImpl injectNetworkComponent(NetworkComponent networkComponent) {
			this.networkComponent = Preconditions.checkNotNull(networkComponent);
			return this;
		}
	}

	/**
	 * Bridges the parent NetworkComponent into this graph; a null client fails with a
	 * NullPointerException.
	 */
	private static class NetworkComponentProvider implements Provider<OkHttpClient> {
		private final NetworkComponent networkComponent;

		NetworkComponentProvider(NetworkComponent networkComponent) {
			this.networkComponent = networkComponent;
		}

		@Override
		public OkHttpClient get() {
			return Preconditions.checkNotNull(
					networkComponent.getClient(),
					"Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Reads the Context from CoreConfig on every get and rejects null.
	 */
	private static class ContextProvider implements Provider<Context> {
		private final CoreConfig coreModule;

		ContextProvider(CoreConfig coreModule) {
			this.coreModule = coreModule;
		}

		@Override
		public Context get() {
			return Preconditions.checkNotNull(
					coreModule.getContext(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
