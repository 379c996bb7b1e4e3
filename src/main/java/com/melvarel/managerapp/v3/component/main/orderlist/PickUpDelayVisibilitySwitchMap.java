/*
 * A single table over PickUpDelayTime ordinals: OFF gives 1, NOT_AVAILABLE gives 2, and any other
 * value gives 0. This matches table 0 of PickUpDelaySwitchMap.
 */
package com.melvarel.managerapp.v3.component.main.orderlist;

import com.melvarel.managerapp.v3.common.model.PickUpDelayTime;

public final class PickUpDelayVisibilitySwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[PickUpDelayTime.values().length];

    static {
        $EnumSwitchMapping$0[PickUpDelayTime.OFF.ordinal()] = 1;
        $EnumSwitchMapping$0[PickUpDelayTime.NOT_AVAILABLE.ordinal()] = 2;
    }
}
