/*
 * Builds two tables indexed by PasswordRenewalStatus ordinal with the same contents: EXPIRED gives
 * 1, NEW gives 2, UNNECESSARY gives 3, and any other status the default 0.
 */
package com.melvarel.managerapp.v3.component.changepassword;

import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus;

public final class PasswordRenewalStatusSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // One slot per constant, so every ordinal is a valid index.
        int[] mapping = new int[PasswordRenewalStatus.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[PasswordRenewalStatus.EXPIRED.ordinal()] = 1;
        $EnumSwitchMapping$0[PasswordRenewalStatus.NEW.ordinal()] = 2;
        $EnumSwitchMapping$0[PasswordRenewalStatus.UNNECESSARY.ordinal()] = 3;
        // A separate array is filled rather than reusing the first, so writing to one table leaves
        // the other as it is.
        $EnumSwitchMapping$1 = new int[PasswordRenewalStatus.values().length];
        $EnumSwitchMapping$1[PasswordRenewalStatus.EXPIRED.ordinal()] = 1;
        $EnumSwitchMapping$1[PasswordRenewalStatus.NEW.ordinal()] = 2;
        $EnumSwitchMapping$1[PasswordRenewalStatus.UNNECESSARY.ordinal()] = 3;
    }
}
