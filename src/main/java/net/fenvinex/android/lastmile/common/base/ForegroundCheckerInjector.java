/*
 * Sets a CommonApplication's foreground checker by assigning its field directly, so that field
 * must be visible from this package.
 */
package net.fenvinex.android.lastmile.common.base;

import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker;

public final class ForegroundCheckerInjector {
  public static void injectForegroundChecker(CommonApplication receiver,
      ForegroundChecker foregroundChecker) {
    receiver.foregroundChecker = foregroundChecker;
  }
}
