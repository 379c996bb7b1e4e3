/*
 * Builds a table indexed by ErrorCodeDto ordinal that numbers nine login-related codes from 1 to 9
 * in the order set below; for example PASSWORD_INCORRECT reads 3 and USER_NOT_FOUND reads 8.
 */
package com.melvarel.managerapp.v3.component.login;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

public final class LoginErrorCodeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to every ErrorCodeDto constant, so any code's ordinal is a valid index, and codes
        // not set here read as 0.
        int[] mapping = new int[ErrorCodeDto.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE.ordinal()] = 1;
        $EnumSwitchMapping$0[ErrorCodeDto.AGENT_UNEMPLOYED.ordinal()] = 2;
        $EnumSwitchMapping$0[ErrorCodeDto.PASSWORD_INCORRECT.ordinal()] = 3;
        $EnumSwitchMapping$0[ErrorCodeDto.OPERATOR_LEAVE_OF_ABSENCE.ordinal()] = 4;
        $EnumSwitchMapping$0[ErrorCodeDto.OPERATOR_UNEMPLOYED.ordinal()] = 5;
        $EnumSwitchMapping$0[ErrorCodeDto.IP_NOT_ALLOWED.ordinal()] = 6;
        $EnumSwitchMapping$0[ErrorCodeDto.USER_DELETED.ordinal()] = 7;
        $EnumSwitchMapping$0[ErrorCodeDto.USER_NOT_FOUND.ordinal()] = 8;
        $EnumSwitchMapping$0[ErrorCodeDto.USER_NOT_USING_VALID_APP.ordinal()] = 9;
    }
}
