/*
 * Maps each BillingAmountPayMethodDto constant's ordinal to a case number (CARD 1, CASH 2, PREPAID
 * 3, UNKNOWN 4), filled once at class initialization, so a switch can branch on an int.
 */
package app.billing.mapping;

import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto;

/**
 * Ordinal lookup table used by switches over {@code BillingAmountPayMethodDto}.
 */
public final class BillingAmountPayMethodMapping {
  /**
   * Sized to the enum's constant count; a constant not assigned below keeps the default 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[BillingAmountPayMethodDto.values().length];

  static {
    $EnumSwitchMapping$0[BillingAmountPayMethodDto.CARD.ordinal()] = 1;
    $EnumSwitchMapping$0[BillingAmountPayMethodDto.CASH.ordinal()] = 2;
    $EnumSwitchMapping$0[BillingAmountPayMethodDto.PREPAID.ordinal()] = 3;
    $EnumSwitchMapping$0[BillingAmountPayMethodDto.UNKNOWN.ordinal()] = 4;
  }
}
