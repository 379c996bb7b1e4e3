package app.agent;

import app.network.NetworkComponent2;

import net.fenvinex.android.architecture.core.CoreConfig;

import q.u;

public interface AgentComponentBase {
    AgentDataApi getAgentApi();
    u getRetrofit();


    AgentComponentFactory factory = AgentComponentFactory.INSTANCE;

    final class AgentComponentFactory {

        static final AgentComponentFactory INSTANCE = new AgentComponentFactory();

        private AgentComponentFactory() {}

        public final AgentComponentBase create(CoreConfig coreModule, NetworkComponent2 networkComponent, AgentServer server) {
            AgentComponent.AgentComponentBuilder builder = AgentComponentImpl.builder();
            builder.setCoreModule(coreModule);
            builder.setNetworkComponent(networkComponent);
            builder.setServer(server);
            return builder.build();
        }
    }
}
