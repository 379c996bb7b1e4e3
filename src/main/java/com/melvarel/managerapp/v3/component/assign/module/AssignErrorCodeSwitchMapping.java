/*
 * Builds one table indexed by ErrorCodeDto ordinal that numbers nine error codes from 1 to 9 in
 * the order they are set below; any code not listed reads as 0.
 */
package com.melvarel.managerapp.v3.component.assign.module;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

public final class AssignErrorCodeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing by values().length gives every ErrorCodeDto constant a slot, so a lookup by any
        // constant's ordinal stays in bounds; for example AGENT_UNEMPLOYED reads 6.
        int[] mapping = new int[ErrorCodeDto.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[ErrorCodeDto.PARTNER_HAS_PENDING_TRANSFER.ordinal()] = 1;
        $EnumSwitchMapping$0[ErrorCodeDto.NOT_ENOUGH_PARTNER_MCASH.ordinal()] = 2;
        $EnumSwitchMapping$0[ErrorCodeDto.AGENT_HAS_PENDING_TRANSFER.ordinal()] = 3;
        $EnumSwitchMapping$0[ErrorCodeDto.INVALID_ORDER_STATUS_IS_DELIVERED.ordinal()] = 4;
        $EnumSwitchMapping$0[ErrorCodeDto.INVALID_ORDER_STATUS_IS_CANCELED.ordinal()] = 5;
        $EnumSwitchMapping$0[ErrorCodeDto.AGENT_UNEMPLOYED.ordinal()] = 6;
        $EnumSwitchMapping$0[ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE.ordinal()] = 7;
        $EnumSwitchMapping$0[ErrorCodeDto.AGENT_NOT_BELONG_TO_REQUESTER.ordinal()] = 8;
        $EnumSwitchMapping$0[ErrorCodeDto.ORDER_ASSIGNED_TO_VROONG_FRIENDS.ordinal()] = 9;
    }
}
