/*
 * Fetches the order's overload and delivery guide text from OrderApi and keeps the request's
 * progress in State.refreshAsync. MvRx builds the view model through the companion, which needs
 * the hosting fragment to be a DeliveryGuideDialogFragment so it can use that fragment's injected
 * factory and order id. The first fetch starts in init, and a reconnect or a refresh tap triggers
 * the same fetch.
 */
package com.melvarel.managerapp.v3.component.orderdetail.deliveryguide

import app.lib.android.ui.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.common.service.OrderApi
import net.fenvinex.android.network.lastmile.common.model.OrderReq

class DeliveryGuideViewModel @AssistedInject constructor(
	@Assisted initialState: State,
	@Assisted private val orderId: Long,
	private val orderService: OrderApi
) : BaseViewModel<State>(initialState) {

	@AssistedInject.Factory
	interface DeliveryGuideViewModelFactory {

		fun create(initialState: State, orderId: Long): DeliveryGuideViewModel
	}

	companion object : MvRxViewModelFactory<DeliveryGuideViewModel, State> {

		@JvmStatic
		override fun create(viewModelContext: ViewModelContext, state: State): DeliveryGuideViewModel {
			val dialog: DeliveryGuideDialogFragment =
				(viewModelContext as FragmentViewModelContext).fragment as DeliveryGuideDialogFragment
			return dialog.viewModelFactory.create(
				state,
				dialog.args.orderId
			)
		}
	}

	init {
		fetchDeliveryGuide()
	}

	fun setConnected(connected: Boolean) = withState {
		if (connected) fetchDeliveryGuide()
	}

	fun fetchDeliveryGuide() = withState { state ->
		// Nothing to do while a request is running or once loaded
		if (state.refreshAsync.shouldLoad) {
			// execute sets Loading, then Success or Fail, and the copy reducer writes each one
			// into refreshAsync.
			orderService.getOrderOverloadAndDeliveryGuide(OrderReq(orderId))
				.execute { copy(refreshAsync = it) }
		}
	}
}
