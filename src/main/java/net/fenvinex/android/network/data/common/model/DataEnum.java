package net.fenvinex.android.network.data.common.model;

/** An enum of the agent-data API sent and read as its code (see app.agent.DataEnumAdapterFactory). */
public interface DataEnum<T> {
    T getCode();
}
