/*
 * Holds lookup tables that turn each SplashDestination enum's ordinal into a small case number
 * starting at 1, so switch statements over these enums can branch on fixed integers. Table 0
 * covers Screen, then 1 OrderScreen, 2 McashScreen, 3 NoticeScreen, 4 SettingsScreen and 5
 * AuthScreen. All six are filled once in the static initializer.
 */
package com.melvarel.managerapp.v3.component.splash;

public final class SplashWhenMappings {
   /**
    * Each array is sized by its enum's values().length. Any constant not assigned below keeps the
    * value 0, which matches no case.
    */
   public static final int[] $EnumSwitchMapping$0 = new int[SplashDestination.Screen.values().length];
   public static final int[] $EnumSwitchMapping$1;
   public static final int[] $EnumSwitchMapping$2;
   public static final int[] $EnumSwitchMapping$3;
   public static final int[] $EnumSwitchMapping$4;
   public static final int[] $EnumSwitchMapping$5;

   static {
      // Case numbers follow the order of these assignments, not the ordinals. ORDER gets 1 and
      // AUTH gets 6 even if the enum constants are reordered, because the lookup goes through
      // ordinal().
      $EnumSwitchMapping$0[SplashDestination.Screen.ORDER.ordinal()] = 1;
      $EnumSwitchMapping$0[SplashDestination.Screen.MCASH.ordinal()] = 2;
      $EnumSwitchMapping$0[SplashDestination.Screen.NOTICE.ordinal()] = 3;
      $EnumSwitchMapping$0[SplashDestination.Screen.WEB.ordinal()] = 4;
      $EnumSwitchMapping$0[SplashDestination.Screen.SETTINGS.ordinal()] = 5;
      $EnumSwitchMapping$0[SplashDestination.Screen.AUTH.ordinal()] = 6;
      // Tables 1 to 5 are allocated inside the static block, so each is created just before it is
      // filled.
      $EnumSwitchMapping$1 = new int[SplashDestination.OrderScreen.values().length];
      $EnumSwitchMapping$1[SplashDestination.OrderScreen.SUBMITTED.ordinal()] = 1;
      $EnumSwitchMapping$1[SplashDestination.OrderScreen.ASSIGNED.ordinal()] = 2;
      $EnumSwitchMapping$1[SplashDestination.OrderScreen.PICKED_UP.ordinal()] = 3;
      $EnumSwitchMapping$1[SplashDestination.OrderScreen.DELIVERED.ordinal()] = 4;
      $EnumSwitchMapping$1[SplashDestination.OrderScreen.CANCELED.ordinal()] = 5;
      $EnumSwitchMapping$1[SplashDestination.OrderScreen.PENDING.ordinal()] = 6;
      $EnumSwitchMapping$1[SplashDestination.OrderScreen.INPROGRESS.ordinal()] = 7;
      $EnumSwitchMapping$1[SplashDestination.OrderScreen.COMPLETED.ordinal()] = 8;
      $EnumSwitchMapping$1[SplashDestination.OrderScreen.DETAIL.ordinal()] = 9;
      $EnumSwitchMapping$2 = new int[SplashDestination.McashScreen.values().length];
      // DETAIL exists in several enums. Each table is indexed by its own enum's ordinal, so
      // McashScreen.DETAIL here, OrderScreen.DETAIL above and NoticeScreen.DETAIL below never
      // collide.
      $EnumSwitchMapping$2[SplashDestination.McashScreen.DETAIL.ordinal()] = 1;
      $EnumSwitchMapping$2[SplashDestination.McashScreen.HISTORY.ordinal()] = 2;
      $EnumSwitchMapping$3 = new int[SplashDestination.NoticeScreen.values().length];
      $EnumSwitchMapping$3[SplashDestination.NoticeScreen.DETAIL.ordinal()] = 1;
      $EnumSwitchMapping$4 = new int[SplashDestination.SettingsScreen.values().length];
      $EnumSwitchMapping$4[SplashDestination.SettingsScreen.NOTIFICATION.ordinal()] = 1;
      $EnumSwitchMapping$4[SplashDestination.SettingsScreen.APPLICATION.ordinal()] = 2;
      $EnumSwitchMapping$4[SplashDestination.SettingsScreen.INFO.ordinal()] = 3;
      $EnumSwitchMapping$5 = new int[SplashDestination.AuthScreen.values().length];
      $EnumSwitchMapping$5[SplashDestination.AuthScreen.LOGIN.ordinal()] = 1;
   }
}
