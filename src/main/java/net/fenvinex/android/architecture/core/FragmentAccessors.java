/*
 * Static setters that write straight into CoreApplication's fields, with no null checks, so other
 * code can assign its DeviceIdProvider and two boolean flags.
 */
package net.fenvinex.android.architecture.core;

public final class FragmentAccessors {

  public static void setCore(CoreApplication coreApplication, DeviceIdProvider deviceIdProvider) {
    coreApplication.deviceIdProvider = deviceIdProvider;
  }

  public static void setStrictModeEnabled(CoreApplication coreApplication, boolean flag) {
    coreApplication.strictModeEnabled = flag;
  }

  public static void setStethoEnabled(CoreApplication coreApplication, boolean flag) {
    coreApplication.stethoEnabled = flag;
  }

}
