/*
 * Tracks the single delivery guide request; it starts Uninitialized so the view model's first
 * fetch is allowed.
 */
package com.melvarel.managerapp.v3.component.orderdetail.deliveryguide

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.manager.model.GetOrderOverloadAndDeliveryGuideRes

data class State(
	val refreshAsync: Async<GetOrderOverloadAndDeliveryGuideRes> = Uninitialized
) : MvRxState
