/*
 * Builds, once at class load, an int array indexed by enum ordinal, so that a switch can turn each
 * assignment status into a small case number.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import net.fenvinex.android.network.lastmile.common.model.EnforcedAssignmentStatusDto;

// Ordinal-to-branch table for switches over EnforcedAssignmentStatusDto
public final class AssignmentStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from values() so every constant has a slot, and any constant not set
        // below keeps 0, which matches no case.
        int[] iArr = new int[EnforcedAssignmentStatusDto.values().length];
        $EnumSwitchMapping$0 = iArr;
        iArr[EnforcedAssignmentStatusDto.NOT_CONFIRM.ordinal()] = 1;
        iArr[EnforcedAssignmentStatusDto.CONFIRM.ordinal()] = 2;
        iArr[EnforcedAssignmentStatusDto.NONE.ordinal()] = 3;
    }
}
