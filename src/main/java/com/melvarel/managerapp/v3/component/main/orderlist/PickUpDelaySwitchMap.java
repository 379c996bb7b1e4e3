/*
 * Three lookup tables, each indexed by ordinal with 0 for unlisted constants. Two cover
 * PickUpDelayTime with opposite numbering, and one covers ErrorCodeDto.
 */
package com.melvarel.managerapp.v3.component.main.orderlist;

import com.melvarel.managerapp.v3.common.model.PickUpDelayTime;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

public final class PickUpDelaySwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[PickUpDelayTime.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // In table 0, OFF gives 1 and NOT_AVAILABLE gives 2. Any other delay time reads 0.
        $EnumSwitchMapping$0[PickUpDelayTime.OFF.ordinal()] = 1;
        $EnumSwitchMapping$0[PickUpDelayTime.NOT_AVAILABLE.ordinal()] = 2;
        // This reverses table 0: NOT_AVAILABLE gives 1 and OFF gives 2.
        $EnumSwitchMapping$1 = new int[PickUpDelayTime.values().length];
        $EnumSwitchMapping$1[PickUpDelayTime.NOT_AVAILABLE.ordinal()] = 1;
        $EnumSwitchMapping$1[PickUpDelayTime.OFF.ordinal()] = 2;
        // Only PICKUP_DELAY_TIME_DISABLED is marked, with 1. Every other error code reads 0.
        $EnumSwitchMapping$2 = new int[ErrorCodeDto.values().length];
        $EnumSwitchMapping$2[ErrorCodeDto.PICKUP_DELAY_TIME_DISABLED.ordinal()] = 1;
    }
}
