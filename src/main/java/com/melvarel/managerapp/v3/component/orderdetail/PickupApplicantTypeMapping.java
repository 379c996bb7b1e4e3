/*
 * Builds, once at class load, an int array indexed by enum ordinal, so that a switch can map each
 * pickup applicant type to a case number.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import net.fenvinex.android.network.lastmile.common.model.PickupAdjustmentApplicantTypeDto;

// Ordinal-to-branch table for switches over PickupAdjustmentApplicantTypeDto
public final class PickupApplicantTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values(); any constant not set below keeps 0 and matches no case.
        int[] iArr = new int[PickupAdjustmentApplicantTypeDto.values().length];
        $EnumSwitchMapping$0 = iArr;
        iArr[PickupAdjustmentApplicantTypeDto.AGENT.ordinal()] = 1;
        iArr[PickupAdjustmentApplicantTypeDto.STORE.ordinal()] = 2;
    }
}
