/*
 * Builds two lookup tables indexed by AgentStatusDto ordinal, each giving ON_DUTY the value 1 and
 * REJECTING_ORDERS the value 2, while every other status keeps the array default 0.
 */
package com.melvarel.managerapp.v3.component.assign;

import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto;

public final class AgentStatusSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] mapping = new int[AgentStatusDto.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[AgentStatusDto.ON_DUTY.ordinal()] = 1;
        $EnumSwitchMapping$0[AgentStatusDto.REJECTING_ORDERS.ordinal()] = 2;
        // The second table is its own array with the same contents, not a reference to the first.
        $EnumSwitchMapping$1 = new int[AgentStatusDto.values().length];
        $EnumSwitchMapping$1[AgentStatusDto.ON_DUTY.ordinal()] = 1;
        $EnumSwitchMapping$1[AgentStatusDto.REJECTING_ORDERS.ordinal()] = 2;
    }
}
