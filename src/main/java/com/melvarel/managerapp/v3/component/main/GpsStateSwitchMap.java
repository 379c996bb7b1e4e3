/*
 * A lookup table indexed by MainState.Phase ordinal that holds case numbers: IDLE gives 1, START
 * gives 2, and any other phase gives 0.
 */
package com.melvarel.managerapp.v3.component.main;

public final class GpsStateSwitchMap {
    /**
     * The array is sized from values().length, so any Phase ordinal is in bounds. Unset slots keep
     * Java's default 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MainState.Phase.values().length];

    static {
        $EnumSwitchMapping$0[MainState.Phase.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[MainState.Phase.START.ordinal()] = 2;
    }
}
