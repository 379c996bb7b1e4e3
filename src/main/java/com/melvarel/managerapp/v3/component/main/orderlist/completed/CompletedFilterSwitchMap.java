/*
 * Three tables over OrderFilterCompleted.FilterStatus ordinals. Each gives ALL 1, COMPLETED 2 and
 * CANCELED 3, and any further filter status reads 0. The values are identical, but each is its own
 * array filled in turn by the static block.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed;

public final class CompletedFilterSwitchMap {
    /**
     * Sized from values().length, so any FilterStatus ordinal indexes within bounds.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OrderFilterCompleted.FilterStatus.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[OrderFilterCompleted.FilterStatus.ALL.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderFilterCompleted.FilterStatus.COMPLETED.ordinal()] = 2;
        $EnumSwitchMapping$0[OrderFilterCompleted.FilterStatus.CANCELED.ordinal()] = 3;
        // A separate array with the same numbering as table 0. Writing to one table leaves the
        // others unchanged.
        $EnumSwitchMapping$1 = new int[OrderFilterCompleted.FilterStatus.values().length];
        $EnumSwitchMapping$1[OrderFilterCompleted.FilterStatus.ALL.ordinal()] = 1;
        $EnumSwitchMapping$1[OrderFilterCompleted.FilterStatus.COMPLETED.ordinal()] = 2;
        $EnumSwitchMapping$1[OrderFilterCompleted.FilterStatus.CANCELED.ordinal()] = 3;
        // The third copy, again with ALL 1, COMPLETED 2 and CANCELED 3.
        $EnumSwitchMapping$2 = new int[OrderFilterCompleted.FilterStatus.values().length];
        $EnumSwitchMapping$2[OrderFilterCompleted.FilterStatus.ALL.ordinal()] = 1;
        $EnumSwitchMapping$2[OrderFilterCompleted.FilterStatus.COMPLETED.ordinal()] = 2;
        $EnumSwitchMapping$2[OrderFilterCompleted.FilterStatus.CANCELED.ordinal()] = 3;
    }
}
