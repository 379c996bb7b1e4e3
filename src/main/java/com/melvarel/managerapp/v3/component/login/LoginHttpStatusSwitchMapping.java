/*
 * Maps ApiException.HttpStatus ordinals to numbers: BAD_REQUEST is 1, UNAUTHORIZED is 2, FORBIDDEN
 * is 3, and any other status stays at the default 0.
 */
package com.melvarel.managerapp.v3.component.login;

import app.network.ApiException;

public final class LoginHttpStatusSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ApiException.HttpStatus.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[ApiException.HttpStatus.BAD_REQUEST.ordinal()] = 1;
        $EnumSwitchMapping$0[ApiException.HttpStatus.UNAUTHORIZED.ordinal()] = 2;
        $EnumSwitchMapping$0[ApiException.HttpStatus.FORBIDDEN.ordinal()] = 3;
    }
}
