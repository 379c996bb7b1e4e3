/*
 * Component contract for the common API graph; its builder takes the four inputs the
 * implementation needs.
 */
package app.network.api;

import net.fenvinex.android.architecture.core.CoreConfig;

public interface ApiComponent extends NetworkComponent {

    interface ApiComponentBuilder {
        ApiComponentBuilder setCoreComponent(CoreConfig coreConfig);

        /**
         * Takes the app.network NetworkComponent, from which the implementation draws its base
         * HTTP client.
         */
        ApiComponentBuilder setDataModule(app.network.NetworkComponent dataModule);

        ApiComponentBuilder setEnvironment(Environment environment);

        ApiComponentBuilder setSessionHolderComponent(SessionHolderComponent sessionHolderComponent);

        ApiComponent build();
    }
}
