/*
 * Fills a table, once at class load, that numbers the six Lifecycle.Event values from ON_CREATE to
 * ON_DESTROY as 1 to 6 by ordinal.
 */
package net.fenvinex.android.architecture.redux.lifecycle;

import androidx.lifecycle.Lifecycle;

public final class LifecycleStateMapping {

  /**
   * Indexed by Event ordinal; entries not assigned below, such as ON_ANY, stay 0 and so match none
   * of the numbered cases.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[Lifecycle.Event.values().length];

  static {
    $EnumSwitchMapping$0[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
    $EnumSwitchMapping$0[Lifecycle.Event.ON_START.ordinal()] = 2;
    $EnumSwitchMapping$0[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
    $EnumSwitchMapping$0[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
    $EnumSwitchMapping$0[Lifecycle.Event.ON_STOP.ordinal()] = 5;
    $EnumSwitchMapping$0[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
  }
}
