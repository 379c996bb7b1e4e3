/*
 * Three tables over OrderFilterInprogress.FilterStatus ordinals. Each gives ALL 1, ASSIGNED 2 and
 * PICKED_UP 3, and any further filter status reads 0. The values are identical, but each is its
 * own array filled in turn by the static block.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress;

public final class InProgressFilterSwitchMap {
    /**
     * Sized from values().length, so any FilterStatus ordinal indexes within bounds.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OrderFilterInprogress.FilterStatus.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[OrderFilterInprogress.FilterStatus.ALL.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderFilterInprogress.FilterStatus.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$0[OrderFilterInprogress.FilterStatus.PICKED_UP.ordinal()] = 3;
        // A separate array with the same numbering as table 0. Writing to one table leaves the
        // others unchanged.
        $EnumSwitchMapping$1 = new int[OrderFilterInprogress.FilterStatus.values().length];
        $EnumSwitchMapping$1[OrderFilterInprogress.FilterStatus.ALL.ordinal()] = 1;
        $EnumSwitchMapping$1[OrderFilterInprogress.FilterStatus.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$1[OrderFilterInprogress.FilterStatus.PICKED_UP.ordinal()] = 3;
        // The third copy, again with ALL 1, ASSIGNED 2 and PICKED_UP 3.
        $EnumSwitchMapping$2 = new int[OrderFilterInprogress.FilterStatus.values().length];
        $EnumSwitchMapping$2[OrderFilterInprogress.FilterStatus.ALL.ordinal()] = 1;
        $EnumSwitchMapping$2[OrderFilterInprogress.FilterStatus.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$2[OrderFilterInprogress.FilterStatus.PICKED_UP.ordinal()] = 3;
    }
}
