/*
 * A table over LoadState.Status ordinals: IDLE gives 1, LOADING gives 2, OFFLINE gives 3. Any
 * other status of that enum reads 0.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed;

import net.fenvinex.android.architecture.redux.LoadState;

public final class CompletedLoadStateSwitchMap {
    /**
     * The array length follows the enum size, so any Status ordinal is within bounds.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[LoadState.Status.values().length];

    static {
        $EnumSwitchMapping$0[LoadState.Status.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[LoadState.Status.LOADING.ordinal()] = 2;
        $EnumSwitchMapping$0[LoadState.Status.OFFLINE.ordinal()] = 3;
    }
}
