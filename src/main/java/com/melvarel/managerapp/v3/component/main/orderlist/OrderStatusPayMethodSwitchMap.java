/*
 * Four lookup tables, each an int array indexed by an enum constant's ordinal and holding a case
 * number, with 0 for any constant not listed. Table 0 covers OrderOwnership.Type, tables 1 and 2
 * cover two different subsets of OrderStatusDto, and table 3 covers BillingAmountPayMethodDto. The
 * static block fills all four once, when the class is first loaded.
 */
package com.melvarel.managerapp.v3.component.main.orderlist;

import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto;
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto;

public final class OrderStatusPayMethodSwitchMap {
    /**
     * OUR gives 1 and OTHER gives 2. Any further ownership type reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OrderOwnership.Type.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[OrderOwnership.Type.OUR.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderOwnership.Type.OTHER.ordinal()] = 2;
        // Covers SUBMITTED, ASSIGNED, PICKED_UP and RETURN, numbered 1 to 4. DELIVERED, for
        // example, is not set here, so it reads 0.
        $EnumSwitchMapping$1 = new int[OrderStatusDto.values().length];
        $EnumSwitchMapping$1[OrderStatusDto.SUBMITTED.ordinal()] = 1;
        $EnumSwitchMapping$1[OrderStatusDto.ASSIGNED.ordinal()] = 2;
        $EnumSwitchMapping$1[OrderStatusDto.PICKED_UP.ordinal()] = 3;
        $EnumSwitchMapping$1[OrderStatusDto.RETURN.ordinal()] = 4;
        // Uses its own numbering: ASSIGNED is 1 here but 2 in table 1. A number from one table
        // means nothing in the other. SUBMITTED is absent here and reads 0.
        $EnumSwitchMapping$2 = new int[OrderStatusDto.values().length];
        $EnumSwitchMapping$2[OrderStatusDto.ASSIGNED.ordinal()] = 1;
        $EnumSwitchMapping$2[OrderStatusDto.PICKED_UP.ordinal()] = 2;
        $EnumSwitchMapping$2[OrderStatusDto.RETURN.ordinal()] = 3;
        $EnumSwitchMapping$2[OrderStatusDto.CANCELED.ordinal()] = 4;
        $EnumSwitchMapping$2[OrderStatusDto.DELIVERED.ordinal()] = 5;
        $EnumSwitchMapping$2[OrderStatusDto.RETURNED.ordinal()] = 6;
        // CASH, CARD, PREPAID and UNKNOWN are numbered 1 to 4 in that order.
        $EnumSwitchMapping$3 = new int[BillingAmountPayMethodDto.values().length];
        $EnumSwitchMapping$3[BillingAmountPayMethodDto.CASH.ordinal()] = 1;
        $EnumSwitchMapping$3[BillingAmountPayMethodDto.CARD.ordinal()] = 2;
        $EnumSwitchMapping$3[BillingAmountPayMethodDto.PREPAID.ordinal()] = 3;
        $EnumSwitchMapping$3[BillingAmountPayMethodDto.UNKNOWN.ordinal()] = 4;
    }
}
