package com.melvarel.managerapp.v3.base

import app.agent.AgentComponentBase
import app.settings.api.NetworkDataManagerComponent
import app.agent.AgentServer
import app.environment.ServerEnvironment
import app.network.api.Environment
import app.network.api.NetworkComponent
import app.network.api.SessionHolder
import app.network.api.SessionHolderComponent
import lastmile.manager.infra.LastmileManagerComponent
import common.build.flags.BuildFlags
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import java.util.Locale
import net.fenvinex.android.architecture.core.CoreConfig
import net.fenvinex.android.lastmile.common.base.AppComponent3
import net.fenvinex.android.lastmile.common.base.ComponentProvider
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigSource

@AppScope
@Component(
    modules = [ServiceModule::class, com.melvarel.managerapp.v3.common.service.ServiceModule::class, AndroidBindingModule::class, AppAssistedModule::class,
        com.melvarel.managerapp.v3.common.service.android.WorkerModule::class],
    dependencies = [
        CoreConfig::class,
        AppComponent3::class,
        app.network.NetworkComponent::class,
        NetworkComponent::class,
        LastmileManagerComponent::class,
        AgentComponentBase::class,
        NetworkDataManagerComponent::class
    ]
)
interface ApplicationComponent : ManagerComponent, SessionHolderComponent,
    ComponentProvider,
    AndroidInjector<ManagerApplication> {
    @Component.Builder
    interface ApplicationComponentBuilder {

        fun setBuildConfig(buildConfig: CoreConfig): ApplicationComponentBuilder

        fun setNetworkModule(networkModule: app.network.NetworkComponent): ApplicationComponentBuilder

        fun setClientModule(clientModule: NetworkComponent): ApplicationComponentBuilder

        fun setStoreModule(storeModule: LastmileManagerComponent): ApplicationComponentBuilder

        fun setApiModule(apiModule: AgentComponentBase): ApplicationComponentBuilder

        fun setNavigationModule(navigationModule: AppComponent3): ApplicationComponentBuilder

        fun setCacheModule(cacheModule: NetworkDataManagerComponent): ApplicationComponentBuilder

        @BindsInstance
        fun setApplication(application: ManagerApplication): ApplicationComponentBuilder

        fun build(): ApplicationComponent
    }

    companion object {

        fun createApplicationComponent(application: ManagerApplication): ApplicationComponent {

            val componentHolder = ComponentHolder()

            val buildConfig = CoreConfig.factory.create(
                application,
                false,
                "release",
                "prod",
                BuildFlags.isDebug,
                "manager",
                270,
                "3.20.0"
            )

            val networkModule = app.network.NetworkComponent.create(buildConfig)

            val clientModule = NetworkComponent.FACTORY.create(
                buildConfig,
                networkModule,
                "prod".parseFlavorConfig(),
                componentHolder
            )

            val storeModule = LastmileManagerComponent.createComponent(clientModule)

            val apiModule = AgentComponentBase.factory.create(
                buildConfig,
                networkModule,
                "prod".parseFlavor()
            )

            val cacheModule = NetworkDataManagerComponent.create(apiModule)

            val navigationModule = AppComponent3.createComponent(
                buildConfig,
                clientModule,
                apiModule,
                componentHolder
            )

            val component = DaggerApplicationComponent
                .builder()
                .setApplication(application)
                .setBuildConfig(buildConfig)
                .setNavigationModule(navigationModule)
                .setNetworkModule(networkModule)
                .setClientModule(clientModule)
                .setStoreModule(storeModule)
                .setApiModule(apiModule)
                .setCacheModule(cacheModule)
                .build()

            componentHolder.component = component
            return component
        }

        private fun String.parseFlavorConfig() = Environment(ServerEnvironment.valueOf(toUpperCase(Locale.ROOT)).url)

        private fun String.parseFlavor() = AgentServer.valueOf(toUpperCase(Locale.ROOT))

        // Handed to the modules before the component exists; forwards to it once it is set.
        class ComponentHolder : ComponentProvider,
            SessionHolderComponent {

            lateinit var component: ApplicationComponent

            override val sessionHolder: SessionHolder
                get() = component.sessionHolder

            override fun provideService(): RemoteConfigSource {
                return component.provideService()
            }
        }
    }
}
