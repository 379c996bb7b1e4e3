/*
 * Static lookup that turns an AgentStatusDto ordinal into a branch number: ON_DUTY is 1,
 * REJECTING_ORDERS is 2 and OFF_DUTY is 3. Unlisted constants read 0.
 */
package com.melvarel.managerapp.v3.component.agentstats;

import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto;

// Ordinal-to-branch table used when switching over AgentStatusDto.
public final class AgentStatusMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AgentStatusDto.values().length];

    static {
        $EnumSwitchMapping$0[AgentStatusDto.ON_DUTY.ordinal()] = 1;
        $EnumSwitchMapping$0[AgentStatusDto.REJECTING_ORDERS.ordinal()] = 2;
        $EnumSwitchMapping$0[AgentStatusDto.OFF_DUTY.ordinal()] = 3;
    }
}
