package net.fenvinex.android.network.lastmile.common.model;

/**
 * Each constant carries a fixed value from 1 to 3, separate from its ordinal 0 to 2.
 */
public enum OrderFeeStatusDto {
  SEND_PENDING(1),

  DEPOSIT_PENDING(2),

  COMPLETED(3);

  private int value;

  OrderFeeStatusDto(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
