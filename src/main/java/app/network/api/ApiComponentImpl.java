/*
 * Wires the common API graph by hand in the style Dagger generates: the builder gathers the
 * inputs, initialize creates one memoizing provider per object, and the accessors hand those
 * objects out. Nothing is built until an accessor or a dependent provider first calls get(), and
 * from then on one instance is returned for the life of the component. The Retrofit with the
 * interceptor reuses the client, Moshi and call adapter factory made for the plain one.
 */
package app.network.api;

import android.content.Context;

import app.network.RemoteClock;
import app.network.RxErrorCallAdapterFactory;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.core.CoreConfig;
import net.fenvinex.android.architecture.core.MoshiFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

// Component of the common API: the HTTP client, Moshi, the two Retrofit instances (plain, and with the token
// refreshing interceptor) and the services built on them.
public final class ApiComponentImpl implements ApiComponent {
    private final InfraModule module;
    private final Environment environment;
    private final SessionHolderComponent sessionHolderComponent;
    /**
     * Each provider is assigned once in initialize and wrapped in DoubleCheck, so its value is
     * created at most once, on the first get(), even when threads race.
     */
    private Provider<RemoteClock> remoteClockProvider;
    private Provider<RxErrorCallAdapterFactory> apiClientProvider;
    private Provider<OkHttpClient> clientProvider;
    private Provider<MoshiFactory.Builder> converterBuilderProvider;
    private Provider<Moshi> moshiProvider;
    private Provider<Retrofit> plainRetrofitProvider;
    private Provider<TokenRepository> tokenRepositoryProvider;
    private Provider<TokenRefreshInterceptor> interceptorProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<AgreementsApi> agreementsApiProvider;
    private Provider<SystemStatusApi> systemStatusApiProvider;
    private Provider<DeviceApi> deviceApiProvider;
    private Provider<BankApi> bankApiProvider;

    private ApiComponentImpl(InfraModule module, CoreConfig coreConfig, app.network.NetworkComponent dataModule,
                             Environment environment, SessionHolderComponent sessionHolderComponent) {
        // Fields are set before initialize, since the factory calls there read module immediately.
        this.module = module;
        this.environment = environment;
        this.sessionHolderComponent = sessionHolderComponent;
        initialize(coreConfig, dataModule);
    }

    public static ApiComponentBuilder builder() {
        return new Builder();
    }

    private void initialize(final CoreConfig coreConfig, final app.network.NetworkComponent dataModule) {
        Provider<Context> contextProvider = InstanceFactory.create(coreConfig.getContext());
        this.remoteClockProvider = DoubleCheck.provider(ConfigFactory.create(module));
        // Factory calls take provider fields by value, so every field passed must already be
        // assigned; lambdas read fields only when get() runs, so their order is free.
        this.apiClientProvider = DoubleCheck.provider(ApiClientFactory.create(module, contextProvider, remoteClockProvider,
                InstanceFactory.create(coreConfig.isDebuggable())));
        // The bound dataModule::getClient serves as a Provider; the version is passed both as text
        // and as its raw value.
        this.clientProvider = DoubleCheck.provider(RetrofitFactory2.create(module, contextProvider, dataModule::getClient,
                InstanceFactory.create(String.valueOf(coreConfig.getVersion())), InstanceFactory.create(coreConfig.getName()),
                InstanceFactory.create(coreConfig.getVersion())));
        // Memoized apart from Moshi, so coreFactory() returns the very builder Moshi was made
        // from.
        this.converterBuilderProvider = DoubleCheck.provider(module::createConverterBuilder);
        this.moshiProvider = DoubleCheck.provider(() -> module.getConverterFactory(converterBuilderProvider.get()));
        // Takes clientProvider, moshiProvider and apiClientProvider, all assigned above; no
        // interceptor is among its inputs.
        this.plainRetrofitProvider = DoubleCheck.provider(RepositoryFactory.create(module, InstanceFactory.create(environment),
                clientProvider, moshiProvider, apiClientProvider));
        // Built on the plain Retrofit, so the interceptor can depend on this repository without a
        // dependency cycle.
        this.tokenRepositoryProvider = DoubleCheck.provider(NoticeApiFactory.create(module, plainRetrofitProvider));
        // The session holder is fetched from its component on the first get(), not while the graph
        // is wired.
        this.interceptorProvider = DoubleCheck.provider(() ->
                module.provideAgreementRepository(sessionHolderComponent.getSessionHolder(), tokenRepositoryProvider.get()));
        this.retrofitProvider = DoubleCheck.provider(() -> module.provideRetrofit(environment, interceptorProvider.get(),
                clientProvider.get(), moshiProvider.get(), apiClientProvider.get()));
        this.agreementsApiProvider = DoubleCheck.provider(() -> module.provideAgreementService(retrofitProvider.get()));
        // Both factories receive retrofitProvider, assigned just above, so neither holds a null
        // provider.
        this.systemStatusApiProvider = DoubleCheck.provider(StoreApiFactory.create(module, retrofitProvider));
        this.deviceApiProvider = DoubleCheck.provider(DeviceApiFactory.create(module, retrofitProvider));
        this.bankApiProvider = DoubleCheck.provider(() -> module.provideBankService(retrofitProvider.get()));
    }

    /**
     * Each accessor returns its provider's memoized instance, so repeated calls give the same
     * object; the first call may build its whole chain of dependencies.
     */
    @Override
    public AgreementsApi networkConfig() {
        return agreementsApiProvider.get();
    }

    /**
     * Returns the builder's argument as is, without a provider.
     */
    @Override
    public Environment clientConfig() {
        return environment;
    }

    @Override
    public RemoteClock serverConfig() {
        return remoteClockProvider.get();
    }

    @Override
    public SystemStatusApi storeApi() {
        return systemStatusApiProvider.get();
    }

    @Override
    public RxErrorCallAdapterFactory apiClient() {
        return apiClientProvider.get();
    }

    @Override
    public DeviceApi deviceApi() {
        return deviceApiProvider.get();
    }

    @Override
    public TokenRepository noticeApi() {
        return tokenRepositoryProvider.get();
    }

    @Override
    public MoshiFactory.Builder coreFactory() {
        return converterBuilderProvider.get();
    }

    @Override
    public BankApi managerComponent() {
        return bankApiProvider.get();
    }

    @Override
    public OkHttpClient retrofit() {
        return clientProvider.get();
    }

    @Override
    public TokenRefreshInterceptor managerService() {
        return interceptorProvider.get();
    }

    /**
     * Setters reject null at once with NullPointerException and return the builder for chaining.
     */
    private static final class Builder implements ApiComponentBuilder {
        private CoreConfig coreConfig;
        private app.network.NetworkComponent dataModule;
        private Environment environment;
        private SessionHolderComponent sessionHolderComponent;

        @Override
        public ApiComponentBuilder setCoreComponent(CoreConfig coreConfig) {
            this.coreConfig = Preconditions.checkNotNull(coreConfig);
            return this;
        }

        @Override
        public ApiComponentBuilder setDataModule(app.network.NetworkComponent dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        @Override
        public ApiComponentBuilder setEnvironment(Environment environment) {
            this.environment = Preconditions.checkNotNull(environment);
            return this;
        }

        @Override
        public ApiComponentBuilder setSessionHolderComponent(SessionHolderComponent sessionHolderComponent) {
            this.sessionHolderComponent = Preconditions.checkNotNull(sessionHolderComponent);
            return this;
        }

        @Override
        public ApiComponent build() {
            // Throws IllegalStateException naming the first required input left unset; each build
            // makes a new InfraModule and so an independent graph.
            Preconditions.checkBuilderRequirement(coreConfig, CoreConfig.class);
            Preconditions.checkBuilderRequirement(dataModule, app.network.NetworkComponent.class);
            Preconditions.checkBuilderRequirement(environment, Environment.class);
            Preconditions.checkBuilderRequirement(sessionHolderComponent, SessionHolderComponent.class);
            return new ApiComponentImpl(new InfraModule(), coreConfig, dataModule, environment, sessionHolderComponent);
        }
    }
}
