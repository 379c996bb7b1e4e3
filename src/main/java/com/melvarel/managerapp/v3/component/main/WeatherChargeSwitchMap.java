/*
 * Two lookup tables indexed by ErrorCodeDto ordinal. Table 0 gives 1 for
 * WEATHER_EXTRA_CHARGE_ALREADY_ENABLED, table 1 gives 1 for WEATHER_EXTRA_CHARGE_ALREADY_DISABLED,
 * and both give 2 for WEATHER_EXTRA_CHARGE_NOT_ALLOWED.
 */
package com.melvarel.managerapp.v3.component.main;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

/**
 * Switch tables over weather extra charge error codes.
 */
public final class WeatherChargeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ErrorCodeDto.values().length];
    /**
     * Assigned in the static block rather than inline. It is still final, so it is set exactly
     * once when the class loads.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[ErrorCodeDto.WEATHER_EXTRA_CHARGE_ALREADY_ENABLED.ordinal()] = 1;
        $EnumSwitchMapping$0[ErrorCodeDto.WEATHER_EXTRA_CHARGE_NOT_ALLOWED.ordinal()] = 2;
        // Every other error code reads 0 in either table.
        $EnumSwitchMapping$1 = new int[ErrorCodeDto.values().length];
        $EnumSwitchMapping$1[ErrorCodeDto.WEATHER_EXTRA_CHARGE_ALREADY_DISABLED.ordinal()] = 1;
        $EnumSwitchMapping$1[ErrorCodeDto.WEATHER_EXTRA_CHARGE_NOT_ALLOWED.ordinal()] = 2;
    }
}
