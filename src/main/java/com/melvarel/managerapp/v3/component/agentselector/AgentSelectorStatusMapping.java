/*
 * Two independent static lookups from AgentStatusDto ordinal to branch number. Both map ON_DUTY to
 * 1 and REJECTING_ORDERS to 2.
 */
package com.melvarel.managerapp.v3.component.agentselector;

import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto;

// Ordinal-to-branch tables used when switching over AgentStatusDto.
public final class AgentSelectorStatusMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AgentStatusDto.values().length];
    /**
     * This array is only assigned inside the static block. Every status other than ON_DUTY and
     * REJECTING_ORDERS, OFF_DUTY included, reads 0 in both arrays.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[AgentStatusDto.ON_DUTY.ordinal()] = 1;
        $EnumSwitchMapping$0[AgentStatusDto.REJECTING_ORDERS.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[AgentStatusDto.values().length];
        $EnumSwitchMapping$1[AgentStatusDto.ON_DUTY.ordinal()] = 1;
        $EnumSwitchMapping$1[AgentStatusDto.REJECTING_ORDERS.ordinal()] = 2;
    }
}
