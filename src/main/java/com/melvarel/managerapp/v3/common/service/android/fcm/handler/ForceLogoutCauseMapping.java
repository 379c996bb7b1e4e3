/*
 * Fills a static int array, sized to the number of ForceLogoutCauseDto constants, once at class
 * initialization, so that each listed constant's ordinal gives a branch number from 1 to 5.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler;

import net.fenvinex.android.network.lastmile.common.model.ForceLogoutCauseDto;

// Ordinal-to-branch table used when switching over ForceLogoutCauseDto.
public final class ForceLogoutCauseMapping {
    /**
     * Any constant not assigned below keeps the int default 0, which matches none of the branch
     * numbers 1 to 5.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ForceLogoutCauseDto.values().length];

    static {
        $EnumSwitchMapping$0[ForceLogoutCauseDto.INFO_CHANGED.ordinal()] = 1;
        $EnumSwitchMapping$0[ForceLogoutCauseDto.PARTNER_CHANGED.ordinal()] = 2;
        $EnumSwitchMapping$0[ForceLogoutCauseDto.EMPLOYMENT_STATUS_CHANGED.ordinal()] = 3;
        $EnumSwitchMapping$0[ForceLogoutCauseDto.CROSS_APP_NOT_ALLOWED.ordinal()] = 4;
        $EnumSwitchMapping$0[ForceLogoutCauseDto.ETC.ordinal()] = 5;
    }
}
