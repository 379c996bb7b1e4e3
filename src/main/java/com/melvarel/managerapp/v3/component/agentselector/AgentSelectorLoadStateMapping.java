package com.melvarel.managerapp.v3.component.agentselector;

import net.fenvinex.android.architecture.redux.NetworkState;

// Ordinal-to-branch table used when switching over NetworkState.Status.
public final class AgentSelectorLoadStateMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[NetworkState.Status.values().length];

    static {
        $EnumSwitchMapping$0[NetworkState.Status.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[NetworkState.Status.LOADING.ordinal()] = 2;
        $EnumSwitchMapping$0[NetworkState.Status.OFFLINE.ordinal()] = 3;
    }
}
