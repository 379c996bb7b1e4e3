/*
 * Dagger component contract for the shared network graph. FACTORY.create feeds a CoreConfig, the
 * data-layer component, an Environment and a session holder into ApiComponentImpl's builder and
 * returns the built graph. The graph's accessors expose clients, APIs and serialization parts.
 * NetworkComponentImpl in the manager package reads clientConfig, retrofit, coreFactory, apiClient
 * and managerService from it, and throws NullPointerException if any of them returns null.
 */
package app.network.api;

import okhttp3.OkHttpClient;

import app.network.RemoteClock;
import app.network.RxErrorCallAdapterFactory;

import net.fenvinex.android.architecture.core.CoreConfig;
import net.fenvinex.android.architecture.core.MoshiFactory;

public interface NetworkComponent {
    ComponentFactory FACTORY = ComponentFactory.INSTANCE;

    final class ComponentFactory {
        static final ComponentFactory INSTANCE = new ComponentFactory();

        private ComponentFactory() {}

        /**
         * The dataModule type is fully qualified because the simple name NetworkComponent inside
         * this file means this interface, not the data-layer component.
         */
        public final NetworkComponent create(CoreConfig coreConfig,
                                             app.network.NetworkComponent dataModule,
                                             Environment environment,
                                             SessionHolderComponent sessionComponent)
        {
            ApiComponent.ApiComponentBuilder builder = ApiComponentImpl.builder();
            builder.setCoreComponent(coreConfig);
            builder.setDataModule(dataModule);
            builder.setEnvironment(environment);
            builder.setSessionHolderComponent(sessionComponent);
            return builder.build();
        }
    }

    AgreementsApi networkConfig();

    Environment clientConfig();

    RemoteClock serverConfig();

    SystemStatusApi storeApi();

    RxErrorCallAdapterFactory apiClient();

    DeviceApi deviceApi();

    TokenRepository noticeApi();

    MoshiFactory.Builder coreFactory();

    BankApi managerComponent();

    OkHttpClient retrofit();

    TokenRefreshInterceptor managerService();
}
