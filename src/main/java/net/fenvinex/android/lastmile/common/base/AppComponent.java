/*
 * Holds the app's dependency graph as Providers wired once in initialize. AppComponentBuilder
 * collects four required modules, and a ServiceModule that build() always creates fresh, then
 * constructs the component. Each service getter reads from a DoubleCheck-wrapped provider, so each
 * service is built on first use and the same instance is returned afterwards. Small adapter
 * providers fetch API objects and the Context from the modules on every get and reject null.
 * getWorkerFactory returns a MapWorkerFactory keyed by worker class, over providers that this
 * component does not cache.
 */
package net.fenvinex.android.lastmile.common.base;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import net.fenvinex.android.architecture.core.CoreConfig;
import net.fenvinex.android.lastmile.common.common.service.AgreementSigner;
import net.fenvinex.android.lastmile.common.common.service.AppComponentFactory;
import net.fenvinex.android.lastmile.common.common.service.AnalyzerFactory;
import net.fenvinex.android.lastmile.common.common.service.BackgroundHelper;
import net.fenvinex.android.lastmile.common.common.service.BackgroundHelperFactory;
import net.fenvinex.android.lastmile.common.common.service.DialogManagerFactory;
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker;
import net.fenvinex.android.lastmile.common.common.service.ForegroundCheckerFactory;
import net.fenvinex.android.lastmile.common.common.service.ListBanksService;
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor;
import net.fenvinex.android.lastmile.common.common.service.NotifierFactory;
import net.fenvinex.android.lastmile.common.common.service.PreferenceStoreFactory;
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigSource;
import net.fenvinex.android.lastmile.common.common.service.ServiceModule;
import net.fenvinex.android.lastmile.common.common.service.SessionStoreFactory;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;
import net.fenvinex.android.lastmile.common.common.service.SystemStatusService;
import net.fenvinex.android.lastmile.common.common.service.TextToSpeaker;
import net.fenvinex.android.lastmile.common.common.service.TextToSpeakerFactory;
import net.fenvinex.android.lastmile.common.common.service.android.MetaLoggingWorker;
import net.fenvinex.android.lastmile.common.common.service.android.MetaLoggingWorkerFactory;
import net.fenvinex.android.lastmile.common.common.service.android.MetaLoggingWorkerFactoryFactory;
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigSyncWorker;
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigSyncWorkerFactory;
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigSyncWorkerFactoryFactory;
import net.fenvinex.android.lastmile.common.common.service.android.TopicSubscriptionWorker;
import net.fenvinex.android.lastmile.common.common.service.android.TopicSubscriptionWorkerProvider;
import app.agent.AgentComponentBase;
import app.agent.AgentDataApi;
import app.network.api.AgreementsApi;
import app.network.api.BankApi;
import app.network.api.DeviceApi;
import app.network.api.NetworkComponent;
import app.network.api.SystemStatusApi;

/**
 * Every Provider field is assigned once, in initialize, and never changed afterwards.
 */
public final class AppComponent implements BaseComponent {
    /**
     * Cached AgreementSigner, built by AnalyzerFactory from the AgreementsApi that authProvider
     * supplies.
     */
    private Provider<AgreementSigner> sessionService;

    private Provider<ForegroundChecker> foregroundChecker;

    /**
     * Cached BackgroundHelper; its factory takes contextProvider and foregroundChecker, so both
     * must be assigned first.
     */
    private Provider<BackgroundHelper> workerFactory;

    /**
     * Cached NetworkStateMonitor, built by NotifierFactory from the Context.
     */
    private Provider<NetworkStateMonitor> networkService;

    /**
     * Cached TextToSpeaker, built by TextToSpeakerFactory from the Context.
     */
    private Provider<TextToSpeaker> notificationService;

    /**
     * Cached StringProvider, built by PreferenceStoreFactory from the Context.
     */
    private Provider<StringProvider> remoteConfigService;

    /**
     * Not cached: every get calls the core config's getContext again; several factories share it.
     */
    private Provider<Context> contextProvider;

    /**
     * Not cached: supplies the agent API to the meta-logging worker factory.
     */
    private Provider<AgentDataApi> eventTrackerProvider;

    private Provider<SystemStatusApi> configProvider;

    private Provider<BankApi> cacheProvider;

    private Provider<DeviceApi> repositoryProvider;

    private Provider<AgreementsApi> authProvider;

    /**
     * Cached ListBanksService, built by DialogManagerFactory from the BankApi in cacheProvider.
     */
    private Provider<ListBanksService> locationService;

    /**
     * Cached SystemStatusService, built by SessionStoreFactory from the SystemStatusApi in
     * configProvider.
     */
    private Provider<SystemStatusService> pushService;

    /**
     * Not wrapped in DoubleCheck, so this component adds no caching for the meta-logging worker
     * factory.
     */
    private Provider<MetaLoggingWorkerFactory> metaLoggingWorkerProvider;

    private Provider<RemoteConfigSource> componentProvider;

    /**
     * Not wrapped in DoubleCheck; it is the map's provider for RemoteConfigSyncWorker, built from
     * componentProvider.
     */
    private Provider<RemoteConfigSyncWorkerFactory> topicSubscriptionWorkerProvider;

    /**
     * Private; only AppComponentBuilder.build creates instances, after it has checked that the
     * modules are present.
     */
    private AppComponent(ServiceModule serviceModule, CoreConfig contextModule, NetworkComponent repositoryModule, AgentComponentBase eventModule, ComponentProvider componentModule) {
        initialize(serviceModule, contextModule, repositoryModule, eventModule, componentModule);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * The raw casts widen each provider to Provider<ChildWorkerFactory>. That is correct only if
     * each produced factory is a ChildWorkerFactory, and the casts do not check it.
     * TopicSubscriptionWorkerProvider.create() is called anew each time the map is built.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerProviderMap() {
        return ImmutableMap.of(MetaLoggingWorker.class, (Provider) metaLoggingWorkerProvider, RemoteConfigSyncWorker.class, (Provider) topicSubscriptionWorkerProvider, TopicSubscriptionWorker.class, (Provider) TopicSubscriptionWorkerProvider.create());
    }

    private void initialize(final ServiceModule serviceModule, final CoreConfig contextModule, final NetworkComponent repositoryModule, final AgentComponentBase eventModule, final ComponentProvider componentModule) {
        DoubleCheck.provider(AppComponentFactory.create(serviceModule, repositoryProvider = new AppComponent.RepositoryProvider(repositoryModule)));
        // The assignments inside the arguments set the adapter fields before the factories capture
        // them.
        this.sessionService = DoubleCheck.provider(AnalyzerFactory.create(serviceModule, authProvider = new AppComponent.AuthProvider(repositoryModule)));
        this.pushService = DoubleCheck.provider(SessionStoreFactory.create(serviceModule, configProvider = new AppComponent.ConfigProvider(repositoryModule)));
        this.locationService = DoubleCheck.provider(DialogManagerFactory.create(serviceModule, cacheProvider = new AppComponent.CacheProvider(repositoryModule)));
        // The order matters: foregroundChecker and contextProvider are assigned before the
        // BackgroundHelper factory reads them. Swapping lines would pass null.
        this.foregroundChecker = DoubleCheck.provider(ForegroundCheckerFactory.create(serviceModule));
        this.notificationService = DoubleCheck.provider(TextToSpeakerFactory.create(serviceModule, contextProvider = new AppComponent.ContextProvider(contextModule)));
        this.workerFactory = DoubleCheck.provider(BackgroundHelperFactory.create(serviceModule, contextProvider, foregroundChecker));
        this.networkService = DoubleCheck.provider(NotifierFactory.create(serviceModule, contextProvider));
        this.remoteConfigService = DoubleCheck.provider(PreferenceStoreFactory.create(serviceModule, contextProvider));
        // The worker factories are wired after the services, and they depend only on the event and
        // component modules.
        this.metaLoggingWorkerProvider = MetaLoggingWorkerFactoryFactory.create(eventTrackerProvider = new AppComponent.EventTrackerProvider(eventModule));
        this.topicSubscriptionWorkerProvider = RemoteConfigSyncWorkerFactoryFactory.create(componentProvider = new AppComponent.ServiceProvider(componentModule));
    }

    /**
     * Like the getters below, the first call builds the instance and later calls return the same
     * one from DoubleCheck.
     */
    @java.lang.Override
    public AgreementSigner getAgreementSigner() {
        return this.sessionService.get();
    }

    @java.lang.Override
    public BackgroundHelper getBackgroundHelper() {
        return this.workerFactory.get();
    }

    @java.lang.Override
    public ForegroundChecker getForegroundChecker() {
        return this.foregroundChecker.get();
    }

    @java.lang.Override
    public NetworkStateMonitor getNetworkStateMonitor() {
        return this.networkService.get();
    }

    @java.lang.Override
    public MapWorkerFactory getWorkerFactory() {
        // A new MapWorkerFactory on each call, but built over the same provider fields.
        return new MapWorkerFactory(workerProviderMap());
    }

    @java.lang.Override
    public ListBanksService getListBanksService() {
        return this.locationService.get();
    }

    @java.lang.Override
    public TextToSpeaker getTextToSpeaker() {
        return this.notificationService.get();
    }

    @java.lang.Override
    public StringProvider getStringProvider() {
        return this.remoteConfigService.get();
    }

    @java.lang.Override
    public SystemStatusService getSystemStatusService() {
        return this.pushService.get();
    }

    /**
     * Each setter rejects null at once with a NullPointerException. There is no setter for
     * serviceModule, so build() always creates a new one.
     */
    public static final class AppComponentBuilder {
        private ServiceModule serviceModule;

        private CoreConfig contextModule;

        private NetworkComponent repositoryModule;

        private AgentComponentBase eventModule;

        private ComponentProvider componentModule;

        private AppComponentBuilder() {
        }

        public AppComponentBuilder contextModule(CoreConfig contextModule) {
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        public AppComponentBuilder eventModule(AgentComponentBase eventModule) {
            this.eventModule = Preconditions.checkNotNull(eventModule);
            return this;
        }

        public AppComponentBuilder repositoryModule(NetworkComponent repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public AppComponentBuilder componentModule(ComponentProvider componentModule) {
            this.componentModule = Preconditions.checkNotNull(componentModule);
            return this;
        }

        /**
         * Throws IllegalStateException naming the first required module that was never set; the
         * check order is context, repository, event, component.
         */
        public BaseComponent build() {
            if ((serviceModule) == null) {
                this.serviceModule = new ServiceModule();
            }
            Preconditions.checkBuilderRequirement(contextModule, CoreConfig.class);
            Preconditions.checkBuilderRequirement(repositoryModule, NetworkComponent.class);
            Preconditions.checkBuilderRequirement(eventModule, AgentComponentBase.class);
            Preconditions.checkBuilderRequirement(componentModule, ComponentProvider.class);
            return new AppComponent(serviceModule, contextModule, repositoryModule, eventModule, componentModule);
        }
    }

    /**
     * Adapter: each get calls deviceApi() again, with no caching; a null result becomes a
     * NullPointerException with the message given. The adapters below follow the same pattern.
     */
    private static class RepositoryProvider implements Provider<DeviceApi> {
        private final NetworkComponent module;

        RepositoryProvider(NetworkComponent module) {
            this.module = module;
        }

        @java.lang.Override
        public DeviceApi get() {
            return Preconditions.checkNotNull(module.deviceApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the AgreementsApi by calling networkConfig().
     */
    private static class AuthProvider implements Provider<AgreementsApi> {
        private final NetworkComponent module;

        AuthProvider(NetworkComponent module) {
            this.module = module;
        }

        @java.lang.Override
        public AgreementsApi get() {
            return Preconditions.checkNotNull(module.networkConfig(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the SystemStatusApi by calling storeApi().
     */
    private static class ConfigProvider implements Provider<SystemStatusApi> {
        private final NetworkComponent module;

        ConfigProvider(NetworkComponent module) {
            this.module = module;
        }

        @java.lang.Override
        public SystemStatusApi get() {
            return Preconditions.checkNotNull(module.storeApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the BankApi by calling managerComponent().
     */
    private static class CacheProvider implements Provider<BankApi> {
        private final NetworkComponent module;

        CacheProvider(NetworkComponent module) {
            this.module = module;
        }

        @java.lang.Override
        public BankApi get() {
            return Preconditions.checkNotNull(module.managerComponent(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ContextProvider implements Provider<Context> {
        private final CoreConfig module;

        ContextProvider(CoreConfig module) {
            this.module = module;
        }

        @java.lang.Override
        public Context get() {
            return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EventTrackerProvider implements Provider<AgentDataApi> {
        private final AgentComponentBase provider;

        EventTrackerProvider(AgentComponentBase provider) {
            this.provider = provider;
        }

        @java.lang.Override
        public AgentDataApi get() {
            return Preconditions.checkNotNull(provider.getAgentApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the RemoteConfigSource by calling provideService() on the component module.
     */
    private static class ServiceProvider implements Provider<RemoteConfigSource> {
        private final ComponentProvider component;

        ServiceProvider(ComponentProvider component) {
            this.component = component;
        }

        @java.lang.Override
        public RemoteConfigSource get() {
            return Preconditions.checkNotNull(component.provideService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
