/*
 * Checked exception without a message that carries a double amount, which callers read back
 * through getAmount.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction;

public final class McashAmountException extends Exception {

  private final double amount;

  public McashAmountException(double amount) {
    super();
    this.amount = amount;
  }

  public final double getAmount() {
    return amount;
  }
}
