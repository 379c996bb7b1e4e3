/*
 * Maps WebParam.FromUrl.Method GET to case 1 and POST to case 2 for switches on the request
 * method. Any other constant stays 0.
 */
package com.melvarel.managerapp.v3.component.web;

import com.melvarel.managerapp.v3.common.model.WebParam;

public final class WebMethodWhenMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[WebParam.FromUrl.Method.values().length];

   static {
      $EnumSwitchMapping$0[WebParam.FromUrl.Method.GET.ordinal()] = 1;
      $EnumSwitchMapping$0[WebParam.FromUrl.Method.POST.ordinal()] = 2;
   }
}
