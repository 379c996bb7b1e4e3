package app.network;

import android.content.Context;

import n.z;

import net.fenvinex.android.architecture.core.CoreConfig;

// Generated component that wires the shared HTTP client.
public final class NetworkComponentImpl implements NetworkComponent {
	private final CoreConfig coreModule;

	private final HttpClientFactory networkModule;

	private k.a.a<Boolean> flagProviderOne;

	private k.a.a<Boolean> flagProviderTwo;

	private k.a.a<z> clientProvider;

	private NetworkComponentImpl(
			HttpClientFactory networkModuleParam, CoreConfig coreModuleParam) {
		this.coreModule = coreModuleParam;
		this.networkModule = networkModuleParam;
		initialize(networkModuleParam, coreModuleParam);
	}

	public static NetworkComponentBuilder builder() {
		return new NetworkComponentBuilder();
	}

	private void initialize(
			final HttpClientFactory networkModuleParam, final CoreConfig coreModuleParam) {
		this.flagProviderOne = new FirstFlagProvider(coreModuleParam);
		this.flagProviderTwo = new SecondFlagProvider(coreModuleParam);
		this.clientProvider =
			h.b.b.a(
				FlagClientFactory.create(
					networkModuleParam, flagProviderOne, flagProviderTwo));
	}

	@Override
	public z getClient() {
		return ContextClientFactory.provideContextClient(
				networkModule,
				h.b.e_2.c(
						coreModule.getContext(), "Cannot return null from a non-@Nullable component method"),
				clientProvider.get());
	}

	public static final class NetworkComponentBuilder {
		private HttpClientFactory networkModule;

		private CoreConfig coreModule;

		private NetworkComponentBuilder() {
		}

		public NetworkComponent build() {
			if (networkModule == null) {
				this.networkModule = new HttpClientFactory();
			}
			h.b.e_2.a(coreModule, CoreConfig.class);
			return new NetworkComponentImpl(networkModule, coreModule);
		}

		public NetworkComponentBuilder setCoreModule(CoreConfig coreModule) {
			this.coreModule = h.b.e_2.b(coreModule);
			return this;
		}
	}

	private static class FirstFlagProvider implements k.a.a<Boolean> {
		private final CoreConfig coreModule;

		FirstFlagProvider(CoreConfig coreModule) {
			this.coreModule = coreModule;
		}

		@Override
		public Boolean get() {
			return coreModule.isEnabled();
		}
	}

	private static class SecondFlagProvider implements k.a.a<Boolean> {
		private final CoreConfig coreModule;

		SecondFlagProvider(CoreConfig coreModule) {
			this.coreModule = coreModule;
		}

		@Override
		public Boolean get() {
			return coreModule.isDebuggable();
		}
	}
}
