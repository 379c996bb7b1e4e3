/*
 * Dagger component exposing SettingsService. It has no Retrofit of its own, so AgentComponentBase
 * must supply one, and create wires that dependency in.
 */
package app.settings.api

import app.agent.AgentComponentBase
import dagger.Component

@Component(modules = [ManagerInfraServiceFactory::class], dependencies = [AgentComponentBase::class])
interface NetworkDataManagerComponent {


    fun manager(): SettingsService

    companion object {
        fun create(agentComponent: AgentComponentBase): NetworkDataManagerComponent {
            return DaggerNetworkDataManagerComponent.builder()
                    .agentComponentBase(agentComponent)
                    .build()
        }
    }
}
