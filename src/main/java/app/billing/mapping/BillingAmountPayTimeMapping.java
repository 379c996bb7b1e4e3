/*
 * Maps the ordinals of AT_ORIGIN and AT_DESTINATION in BillingAmountPayTimeDto to case numbers 1
 * and 2, filled once when the class initializes.
 */
package app.billing.mapping;

import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayTimeDto;

/**
 * Ordinal lookup table used by switches over {@code BillingAmountPayTimeDto}.
 */
public final class BillingAmountPayTimeMapping {
  /**
   * Any other constant's slot keeps the default 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[BillingAmountPayTimeDto.values().length];

  static {
    $EnumSwitchMapping$0[BillingAmountPayTimeDto.AT_ORIGIN.ordinal()] = 1;
    $EnumSwitchMapping$0[BillingAmountPayTimeDto.AT_DESTINATION.ordinal()] = 2;
  }
}
