/*
 * Exposes the agent API and its Retrofit, plus a shared factory that assembles a component from
 * its three inputs through AgentComponentImpl's builder.
 */
package app.agent;

import app.network.NetworkComponent;

import net.fenvinex.android.architecture.core.CoreConfig;

import retrofit2.Retrofit;

public interface AgentComponentBase {
    AgentDataApi getAgentApi();
    Retrofit getRetrofit();


    AgentComponentFactory factory = AgentComponentFactory.INSTANCE;

    final class AgentComponentFactory {

        static final AgentComponentFactory INSTANCE = new AgentComponentFactory();

        private AgentComponentFactory() {}

        /**
         * Setter order does not matter, but each argument must be non-null. Every call builds a
         * new component with its own cached instances.
         */
        public final AgentComponentBase create(CoreConfig coreModule, NetworkComponent networkComponent, AgentServer server) {
            AgentComponent.AgentComponentBuilder builder = AgentComponentImpl.builder();
            builder.setCoreModule(coreModule);
            builder.setNetworkComponent(networkComponent);
            builder.setServer(server);
            return builder.build();
        }
    }
}
