/*
 * Builds, once at class load, an int array indexed by enum ordinal, so that a switch can map
 * reset-password error codes to case numbers.
 */
package com.melvarel.managerapp.v3.component.resetpassword;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

// Ordinal-to-branch table for switches over ErrorCodeDto
public final class ErrorCodeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values(); any error code not set below keeps 0 and falls to no case.
        int[] iArr = new int[ErrorCodeDto.values().length];
        $EnumSwitchMapping$0 = iArr;
        iArr[ErrorCodeDto.USER_NOT_EMPLOYED.ordinal()] = 1;
        iArr[ErrorCodeDto.USER_NOT_FOUND.ordinal()] = 2;
        iArr[ErrorCodeDto.NOT_EQUAL_PHONE_NUMBER.ordinal()] = 3;
    }
}
