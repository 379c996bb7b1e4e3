/*
 * Numbers all eight OrderListStatus constants 1 to 8 by ordinal. The order differs from the enum's
 * declaration order; for example PENDING, declared sixth, gets 1, and SUBMITTED, declared first,
 * gets 2.
 */
package com.melvarel.managerapp.v3.component.main.orderlist;

public final class OrderStatusSwitchMap {
    /**
     * Every constant of the enum is assigned below, so no status falls back to 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OrderListStatus.values().length];

    static {
        $EnumSwitchMapping$0[OrderListStatus.PENDING.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderListStatus.SUBMITTED.ordinal()] = 2;
        $EnumSwitchMapping$0[OrderListStatus.INPROGRESS.ordinal()] = 3;
        $EnumSwitchMapping$0[OrderListStatus.ASSIGNED.ordinal()] = 4;
        $EnumSwitchMapping$0[OrderListStatus.PICKED_UP.ordinal()] = 5;
        $EnumSwitchMapping$0[OrderListStatus.COMPLETED.ordinal()] = 6;
        $EnumSwitchMapping$0[OrderListStatus.DELIVERED.ordinal()] = 7;
        $EnumSwitchMapping$0[OrderListStatus.CANCELED.ordinal()] = 8;
    }
}
