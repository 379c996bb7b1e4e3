/*
 * Maps each GlobalState.LoadingState ordinal to a small integer: IDLE to 1, LOADING to 2, OFFLINE
 * to 3, and any other state to the default 0.
 */
package com.melvarel.managerapp.v3.component.assign;

import net.fenvinex.android.architecture.redux.GlobalState;

public final class LoadStateSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[GlobalState.LoadingState.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[GlobalState.LoadingState.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[GlobalState.LoadingState.LOADING.ordinal()] = 2;
        $EnumSwitchMapping$0[GlobalState.LoadingState.OFFLINE.ordinal()] = 3;
    }
}
