/*
 * Numbers three ErrorCodeDto values: USER_NOT_EMPLOYED is 1, USER_NOT_FOUND is 2,
 * NOT_EQUAL_PHONE_NUMBER is 3, and every other code reads 0.
 */
package com.melvarel.managerapp.v3.component.findpassword;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

public final class FindPasswordErrorCodeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ErrorCodeDto.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[ErrorCodeDto.USER_NOT_EMPLOYED.ordinal()] = 1;
        $EnumSwitchMapping$0[ErrorCodeDto.USER_NOT_FOUND.ordinal()] = 2;
        $EnumSwitchMapping$0[ErrorCodeDto.NOT_EQUAL_PHONE_NUMBER.ordinal()] = 3;
    }
}
