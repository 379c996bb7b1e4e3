/*
 * Checked exception with no message, cause or fields, so callers can tell failures apart only by
 * its type.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction;

public final class McashTransactionException extends Exception {

  public McashTransactionException() {
    super();
  }
}
