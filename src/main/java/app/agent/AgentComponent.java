/*
 * Declares the builder contract for the agent component. AgentComponentImpl's builder rejects null
 * in each setter and refuses to build until all three values have been set.
 */
package app.agent;

import app.network.NetworkComponent;

import net.fenvinex.android.architecture.core.CoreConfig;

public interface AgentComponent extends AgentComponentBase {

    interface AgentComponentBuilder {
        AgentComponentBuilder setCoreModule(CoreConfig module);
        AgentComponentBuilder setServer(AgentServer server);
        AgentComponentBuilder setNetworkComponent(NetworkComponent module);

        AgentComponent build();
    }
}
