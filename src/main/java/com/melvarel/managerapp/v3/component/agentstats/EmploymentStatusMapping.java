/*
 * Static lookup from EmploymentStatusDto ordinal to branch number, filled once at class
 * initialization: EMPLOYED 1, LEAVE_OF_ABSENCE 2, UNEMPLOYED 3, EMPTY 4.
 */
package com.melvarel.managerapp.v3.component.agentstats;

import net.fenvinex.android.network.lastmile.common.model.EmploymentStatusDto;

// Ordinal-to-branch table used when switching over EmploymentStatusDto.
public final class EmploymentStatusMapping {
    /**
     * The size comes from values(), so every constant has a slot; unlisted ones read 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[EmploymentStatusDto.values().length];

    static {
        $EnumSwitchMapping$0[EmploymentStatusDto.EMPLOYED.ordinal()] = 1;
        $EnumSwitchMapping$0[EmploymentStatusDto.LEAVE_OF_ABSENCE.ordinal()] = 2;
        $EnumSwitchMapping$0[EmploymentStatusDto.UNEMPLOYED.ordinal()] = 3;
        $EnumSwitchMapping$0[EmploymentStatusDto.EMPTY.ordinal()] = 4;
    }
}
