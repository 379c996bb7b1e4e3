/*
 * Static lookup filled once when the class initializes. It turns a GlobalState.LoadingState
 * ordinal into a branch number: IDLE 1, LOADING 2, OFFLINE 3.
 */
package com.melvarel.managerapp.v3.component.agentstats;

import net.fenvinex.android.architecture.redux.GlobalState;

// Ordinal-to-branch table used when switching over GlobalState.LoadingState.
public final class AgentStatsLoadStateMapping {
    /**
     * Unlisted states read the default 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[GlobalState.LoadingState.values().length];

    static {
        $EnumSwitchMapping$0[GlobalState.LoadingState.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[GlobalState.LoadingState.LOADING.ordinal()] = 2;
        $EnumSwitchMapping$0[GlobalState.LoadingState.OFFLINE.ordinal()] = 3;
    }
}
