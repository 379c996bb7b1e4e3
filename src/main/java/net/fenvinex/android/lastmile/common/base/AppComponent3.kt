/*
 * Declares the services the app-level component exposes and builds an implementation through
 * AppComponent.builder(). createComponent wires four modules: the context module from CoreConfig,
 * the repository module from the network component, the event module from the agent component and
 * the component module from the ComponentProvider.
 */
package net.fenvinex.android.lastmile.common.base

import app.agent.AgentComponentBase
import app.network.api.NetworkComponent
import net.fenvinex.android.architecture.core.CoreConfig
import net.fenvinex.android.lastmile.common.common.service.AgreementSigner
import net.fenvinex.android.lastmile.common.common.service.BackgroundHelper
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.ListBanksService
import net.fenvinex.android.lastmile.common.base.MapWorkerFactory
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.SystemStatusService
import net.fenvinex.android.lastmile.common.common.service.TextToSpeaker

interface AppComponent3 {

    val agreementSigner: AgreementSigner

    val backgroundHelper: BackgroundHelper

    val foregroundChecker: ForegroundChecker

    val listBanksService: ListBanksService

    val networkStateMonitor: NetworkStateMonitor

    val stringProvider: StringProvider

    val systemStatusService: SystemStatusService

    val textToSpeaker: TextToSpeaker

    val workerFactory: MapWorkerFactory

    companion object {
        /**
         * Each argument is passed to exactly one module before build() is called, so all four must
         * be supplied to obtain a component.
         */
        fun createComponent(coreConfig: CoreConfig, networkComponent: NetworkComponent, agentComponent: AgentComponentBase, componentProvider: ComponentProvider): AppComponent3 {
            return AppComponent.builder()
                    .contextModule(coreConfig)
                    .repositoryModule(networkComponent)
                    .eventModule(agentComponent)
                    .componentModule(componentProvider)
                    .build()
        }
    }
}
