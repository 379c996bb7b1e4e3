package app.agent;

import app.network.NetworkComponent2;

import net.fenvinex.android.architecture.core.CoreConfig;

public interface AgentComponent extends AgentComponentBase {

    interface AgentComponentBuilder {
        AgentComponentBuilder setCoreModule(CoreConfig module);
        AgentComponentBuilder setServer(AgentServer server);
        AgentComponentBuilder setNetworkComponent(NetworkComponent2 module);

        AgentComponent build();
    }
}
