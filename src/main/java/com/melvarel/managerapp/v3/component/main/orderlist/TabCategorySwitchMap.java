/*
 * A table over OrderTabs.Tab ordinals: PENDING gives 1, INPROGRESS gives 2, COMPLETED gives 3, and
 * any other tab gives 0. It holds the same values as the two other tab tables.
 */
package com.melvarel.managerapp.v3.component.main.orderlist;

public final class TabCategorySwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[OrderTabs.Tab.values().length];

    static {
        $EnumSwitchMapping$0[OrderTabs.Tab.PENDING.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderTabs.Tab.INPROGRESS.ordinal()] = 2;
        $EnumSwitchMapping$0[OrderTabs.Tab.COMPLETED.ordinal()] = 3;
    }
}
