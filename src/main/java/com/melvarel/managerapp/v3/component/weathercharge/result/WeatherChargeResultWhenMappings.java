/*
 * Maps RequestState.Status IDLE, LOADING and OFFLINE to switch case numbers 1 to 3. Any other
 * status keeps 0, which no case uses.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result;

import net.fenvinex.android.architecture.redux.RequestState;

public final class WeatherChargeResultWhenMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[RequestState.Status.values().length];

   static {
      $EnumSwitchMapping$0[RequestState.Status.IDLE.ordinal()] = 1;
      $EnumSwitchMapping$0[RequestState.Status.LOADING.ordinal()] = 2;
      $EnumSwitchMapping$0[RequestState.Status.OFFLINE.ordinal()] = 3;
   }
}
