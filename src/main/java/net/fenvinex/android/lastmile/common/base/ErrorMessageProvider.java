/*
 * Turns an ErrorCode into the text shown for it.
 */
package net.fenvinex.android.lastmile.common.base;

public interface ErrorMessageProvider {

  String getMessage(ErrorCode code);
}
