package com.melvarel.managerapp.v3.component.login;

import lastmile.manager.core.data.error.ApiError;

public final class LoginHttpStatusSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ApiError.HttpStatus.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[ApiError.HttpStatus.BAD_REQUEST.ordinal()] = 1;
        $EnumSwitchMapping$0[ApiError.HttpStatus.UNAUTHORIZED.ordinal()] = 2;
        $EnumSwitchMapping$0[ApiError.HttpStatus.FORBIDDEN.ordinal()] = 3;
    }
}
