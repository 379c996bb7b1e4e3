/*
 * Holds four lookup tables that turn enum constants into small case numbers. Each array is indexed
 * by a constant's ordinal and holds 1, 2, 3 and onward in the order set below. The static block
 * fills all four once, when the class is first initialized. The first two cover
 * McashMainCategoryDto and McashEntryTypeDto; the last two cover LocalForcedLogoutCause and are
 * filled identically.
 */
package com.melvarel.managerapp.v3.common.service;

import com.melvarel.managerapp.v3.common.model.LocalForcedLogoutCause;

import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto;
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto;

public final class McashWhenMappings {
    /**
     * Sized from values().length, so every ordinal of the enum is a valid index, and a constant
     * not assigned below reads 0. For example, the entry at DELIVERY_FEE's ordinal holds 2,
     * whatever that ordinal is.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[McashMainCategoryDto.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[McashMainCategoryDto.MCASH_TRANSACTION.ordinal()] = 1;
        $EnumSwitchMapping$0[McashMainCategoryDto.DELIVERY_FEE.ordinal()] = 2;
        $EnumSwitchMapping$0[McashMainCategoryDto.CLIENT_CHARGE.ordinal()] = 3;
        $EnumSwitchMapping$0[McashMainCategoryDto.LEASE.ordinal()] = 4;
        $EnumSwitchMapping$0[McashMainCategoryDto.RENTAL.ordinal()] = 5;
        $EnumSwitchMapping$0[McashMainCategoryDto.STATION_FEE.ordinal()] = 6;
        $EnumSwitchMapping$0[McashMainCategoryDto.COMPENSATION_FOR_DAMAGES.ordinal()] = 7;
        $EnumSwitchMapping$0[McashMainCategoryDto.FINE.ordinal()] = 8;
        $EnumSwitchMapping$0[McashMainCategoryDto.POST_ADJUSTMENT.ordinal()] = 9;
        $EnumSwitchMapping$0[McashMainCategoryDto.GIVE_UP_ORDER_FEE.ordinal()] = 10;
        $EnumSwitchMapping$0[McashMainCategoryDto.CANCEL_ORDER_FEE.ordinal()] = 11;
        $EnumSwitchMapping$0[McashMainCategoryDto.ETC.ordinal()] = 12;
        // Two entries only: DEPOSIT maps to 1 and WITHDRAW to 2, and any other constant of that
        // enum stays 0.
        $EnumSwitchMapping$1 = new int[McashEntryTypeDto.values().length];
        $EnumSwitchMapping$1[McashEntryTypeDto.DEPOSIT.ordinal()] = 1;
        $EnumSwitchMapping$1[McashEntryTypeDto.WITHDRAW.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[LocalForcedLogoutCause.values().length];
        $EnumSwitchMapping$2[LocalForcedLogoutCause.USER_INFO_CHANGED.ordinal()] = 1;
        $EnumSwitchMapping$2[LocalForcedLogoutCause.UNAVAILABLE_USER.ordinal()] = 2;
        $EnumSwitchMapping$2[LocalForcedLogoutCause.UNAUTHORIZED.ordinal()] = 3;
        $EnumSwitchMapping$2[LocalForcedLogoutCause.PARTNER_CHANGED.ordinal()] = 4;
        $EnumSwitchMapping$2[LocalForcedLogoutCause.EMPLOYMENT_STATUS_CHANGED.ordinal()] = 5;
        $EnumSwitchMapping$2[LocalForcedLogoutCause.ETC.ordinal()] = 6;
        // Same contents as the previous table, filled separately; changing the order here changes
        // which case number each cause gets in this table only.
        $EnumSwitchMapping$3 = new int[LocalForcedLogoutCause.values().length];
        $EnumSwitchMapping$3[LocalForcedLogoutCause.USER_INFO_CHANGED.ordinal()] = 1;
        $EnumSwitchMapping$3[LocalForcedLogoutCause.UNAVAILABLE_USER.ordinal()] = 2;
        $EnumSwitchMapping$3[LocalForcedLogoutCause.UNAUTHORIZED.ordinal()] = 3;
        $EnumSwitchMapping$3[LocalForcedLogoutCause.PARTNER_CHANGED.ordinal()] = 4;
        $EnumSwitchMapping$3[LocalForcedLogoutCause.EMPLOYMENT_STATUS_CHANGED.ordinal()] = 5;
        $EnumSwitchMapping$3[LocalForcedLogoutCause.ETC.ordinal()] = 6;
    }
}
