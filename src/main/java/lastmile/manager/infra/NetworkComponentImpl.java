/*
 * Wires the manager API services on top of an already built app.network.api.NetworkComponent.
 * initialize turns five of that component's accessors into Providers, then chains module
 * factories. The core MoshiFactory.Builder passes through ArchitectureFactory and GsonFactory into
 * one Moshi, which, with the shared OkHttpClient, Environment and call adapter factory, feeds two
 * Retrofit instances: one takes the TokenRefreshInterceptor and one does not. The six accessors
 * read cached providers, so each API is built on first request and reused afterwards.
 */
package lastmile.manager.infra;

import com.squareup.moshi.Moshi;

import app.network.RxErrorCallAdapterFactory;
import app.network.api.Environment;
import app.network.api.NetworkComponent;
import app.network.api.TokenRefreshInterceptor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import net.fenvinex.android.architecture.core.MoshiFactory;

public final class NetworkComponentImpl implements ManagerSubcomponent {
    /**
     * The five providers taken from the network component are not cached here, so each get() calls
     * that component again. The module-backed providers are wrapped in DoubleCheck and hold one
     * instance each.
     */
    private Provider<Environment> clientConfigProvider;
    private Provider<OkHttpClient> headerInterceptorProvider;
    private Provider<MoshiFactory.Builder> architectureProvider;
    private Provider<MoshiFactory.Builder> architectureServiceProvider;
    private Provider<Moshi> gsonProvider;
    private Provider<RxErrorCallAdapterFactory> httpClientProvider;
    /**
     * Retrofit without a TokenRefreshInterceptor input; only the AuthApi behind
     * getPartnerServiceWithoutAuth is built from it.
     */
    private Provider<Retrofit> retrofitProvider;
    private Provider<TokenRefreshInterceptor> managerServiceProvider;
    /**
     * Retrofit with the TokenRefreshInterceptor; it backs OrderApi, PartnerApi, PaymentApi and
     * ManagerApi.
     */
    private Provider<Retrofit> managerRetrofitProvider;
    /**
     * Field names follow their factories rather than the API types: storeApiProvider holds
     * OrderApi, serverConfigProvider PartnerApi, noticeApiProvider AuthApi and deviceApiProvider
     * PaymentApi.
     */
    private Provider<OrderApi> storeApiProvider;
    private Provider<PartnerApi> serverConfigProvider;
    private Provider<AuthApi> noticeApiProvider;
    private Provider<PaymentApi> deviceApiProvider;
    private Provider<ManagerApi> managerApiProvider;

    /**
     * Private, so instances come only from Builder.build, which ensures a network component is
     * present.
     */
    private NetworkComponentImpl(ManagerInfraModule managerInfraModule, NetworkComponent component) {
        initialize(managerInfraModule, component);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each factory captures the provider fields it is given at create time, so
     * an input field must be assigned on an earlier line. Moving one later would hand a null
     * provider to its consumer, and the failure would only show when that API is first requested.
     * No get() runs here, so nothing is built yet.
     */
    private void initialize(final ManagerInfraModule managerInfraModuleParam, final NetworkComponent componentParam) {
        this.clientConfigProvider =
                new ClientConfigProvider(componentParam);
        this.headerInterceptorProvider =
                new HeaderInterceptorProvider(componentParam);
        this.architectureProvider =
                new ArchitectureProvider(componentParam);
        // Both Moshi stages are cached, so configureManagerAdapters and getManagerConverterFactory
        // run at most once, even though both Retrofit factories and getRetrofit draw on
        // gsonProvider.
        this.architectureServiceProvider =
                DoubleCheck.provider(ArchitectureFactory.create(managerInfraModuleParam, architectureProvider));
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(managerInfraModuleParam, architectureServiceProvider));
        this.httpClientProvider =
                new HttpClientProvider(componentParam);
        // Since only noticeApiProvider uses this Retrofit, it is built only if
        // getPartnerServiceWithoutAuth is called.
        this.retrofitProvider = DoubleCheck.provider(StoreRetrofitFactory.create(managerInfraModuleParam, clientConfigProvider, headerInterceptorProvider, gsonProvider, httpClientProvider));
        this.managerServiceProvider = new ManagerServiceProvider(componentParam);
        this.managerRetrofitProvider = DoubleCheck.provider(ManagerRetrofitFactory.create(managerInfraModuleParam, clientConfigProvider, managerServiceProvider, headerInterceptorProvider, gsonProvider, httpClientProvider));
        this.storeApiProvider = DoubleCheck.provider(StoreApiFactory.create(managerInfraModuleParam, managerRetrofitProvider));
        this.serverConfigProvider = DoubleCheck.provider(ServerConfigFactory.create(managerInfraModuleParam, managerRetrofitProvider));
        this.noticeApiProvider = DoubleCheck.provider(NoticeApiFactory.create(managerInfraModuleParam, retrofitProvider));
        this.deviceApiProvider = DoubleCheck.provider(DeviceApiFactory.create(managerInfraModuleParam, managerRetrofitProvider));
        this.managerApiProvider = DoubleCheck.provider(ManagerServiceFactory.create(managerInfraModuleParam, managerRetrofitProvider));
    }

    @Override
    public PartnerApi getPartnerService() {
        return serverConfigProvider.get();
    }

    @Override
    public PaymentApi getPaymentService() {
        return deviceApiProvider.get();
    }

    @Override
    public ManagerApi getExtraService() {
        return managerApiProvider.get();
    }

    /**
     * Returns the shared Moshi, the same instance both Retrofit instances were built with.
     */
    @Override
    public Moshi getRetrofit() {
        return gsonProvider.get();
    }

    @Override
    public OrderApi getOrderService() {
        return storeApiProvider.get();
    }

    @Override
    public AuthApi getPartnerServiceWithoutAuth() {
        return noticeApiProvider.get();
    }

    public static final class Builder {
        private ManagerInfraModule managerInfraModule;

        private NetworkComponent component;

        private Builder() {
        }

        /**
         * A missing module is replaced by a new ManagerInfraModule. A missing network component
         * fails with IllegalStateException, because every component-backed provider in initialize
         * reads from it.
         */
        public ManagerSubcomponent build() {
            if (managerInfraModule == null) {
                this.managerInfraModule = new ManagerInfraModule();
            }
            if (component == null) {
                throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
            }
            return new NetworkComponentImpl(managerInfraModule, component);
        }

        /**
         * Null is rejected at once with NullPointerException, so build's check only catches a
         * setter that was never called; calling this again replaces the earlier component.
         */
        public Builder setComponent(NetworkComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }
    }

    /**
     * The five adapters below each turn one NetworkComponent accessor into a Provider. They call
     * the accessor on every get() and throw NullPointerException if it returns null.
     */
    private static final class ClientConfigProvider implements Provider<Environment> {
        private final NetworkComponent component;

        ClientConfigProvider(NetworkComponent component) {
            this.component = component;
        }

        @Override
        public Environment get() {
            Environment provided = component.clientConfig();
            return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class HeaderInterceptorProvider implements Provider<OkHttpClient> {
        private final NetworkComponent component;

        HeaderInterceptorProvider(NetworkComponent component) {
            this.component = component;
        }

        @Override
        public OkHttpClient get() {
            OkHttpClient provided = component.retrofit();
            return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class ArchitectureProvider implements Provider<MoshiFactory.Builder> {
        private final NetworkComponent component;

        ArchitectureProvider(NetworkComponent component) {
            this.component = component;
        }

        @Override
        public MoshiFactory.Builder get() {
            MoshiFactory.Builder provided = component.coreFactory();
            return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class HttpClientProvider implements Provider<RxErrorCallAdapterFactory> {
        private final NetworkComponent component;

        HttpClientProvider(NetworkComponent component) {
            this.component = component;
        }

        @Override
        public RxErrorCallAdapterFactory get() {
            RxErrorCallAdapterFactory provided = component.apiClient();
            return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the TokenRefreshInterceptor, which only ManagerRetrofitFactory consumes.
     */
    private static final class ManagerServiceProvider implements Provider<TokenRefreshInterceptor> {
        private final NetworkComponent component;

        ManagerServiceProvider(NetworkComponent component) {
            this.component = component;
        }

        @Override
        public TokenRefreshInterceptor get() {
            TokenRefreshInterceptor provided = component.managerService();
            return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
        }
    }
}
