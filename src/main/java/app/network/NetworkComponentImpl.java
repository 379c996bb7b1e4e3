/*
 * Owns the base OkHttpClient for the network layer. The client is created once, from the two
 * CoreConfig flags. getClient then passes it through withDefaultHeaders with the current Context
 * on every call, so that step runs again for each caller.
 */
package app.network;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

import android.content.Context;

import net.fenvinex.android.architecture.core.CoreConfig;

// Generated component that wires the shared HTTP client.
public final class NetworkComponentImpl implements NetworkComponent {
	private final CoreConfig coreModule;

	private final HttpClientFactory networkModule;

	private Provider<Boolean> flagProviderOne;

	private Provider<Boolean> flagProviderTwo;

	private Provider<OkHttpClient> clientProvider;

	private NetworkComponentImpl(
			HttpClientFactory networkModuleParam, CoreConfig coreModuleParam) {
		this.coreModule = coreModuleParam;
		this.networkModule = networkModuleParam;
		initialize(networkModuleParam, coreModuleParam);
	}

	public static NetworkComponentBuilder builder() {
		return new NetworkComponentBuilder();
	}

	/**
	 * The flag providers must exist before FlagClientFactory captures them.
	 */
	private void initialize(
			final HttpClientFactory networkModuleParam, final CoreConfig coreModuleParam) {
		this.flagProviderOne = new FirstFlagProvider(coreModuleParam);
		this.flagProviderTwo = new SecondFlagProvider(coreModuleParam);
		this.clientProvider =
			DoubleCheck.provider(
				FlagClientFactory.create(
					networkModuleParam, flagProviderOne, flagProviderTwo));
	}

	/**
	 * Not memoized: the flag-built client is reused, but the Context is re-read and
	 * withDefaultHeaders runs again on every call. A null Context throws a NullPointerException.
	 */
	@Override
	public OkHttpClient getClient() {
		return ContextClientFactory.provideContextClient(
				networkModule,
				Preconditions.checkNotNull(
						coreModule.getContext(), "Cannot return null from a non-@Nullable component method"),
				clientProvider.get());
	}

	public static final class NetworkComponentBuilder {
		private HttpClientFactory networkModule;

		private CoreConfig coreModule;

		private NetworkComponentBuilder() {
		}

		/**
		 * An HttpClientFactory is created when none was set; a missing CoreConfig makes build
		 * throw IllegalStateException.
		 */
		public NetworkComponent build() {
			if (networkModule == null) {
				this.networkModule = new HttpClientFactory();
			}
			Preconditions.checkBuilderRequirement(coreModule, CoreConfig.class);
			return new NetworkComponentImpl(networkModule, coreModule);
		}

		public NetworkComponentBuilder setCoreModule(CoreConfig coreModule) {
			this.coreModule = Preconditions.checkNotNull(coreModule);
			return this;
		}
	}

	/**
	 * Reports CoreConfig.isEnabled as the first flag; it is read only when the client is first
	 * built.
	 */
	private static class FirstFlagProvider implements Provider<Boolean> {
		private final CoreConfig coreModule;

		FirstFlagProvider(CoreConfig coreModule) {
			this.coreModule = coreModule;
		}

		@Override
		public Boolean get() {
			return coreModule.isEnabled();
		}
	}

	/**
	 * Reports CoreConfig.isDebuggable as the second flag, which is likewise read once.
	 */
	private static class SecondFlagProvider implements Provider<Boolean> {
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
