package com.melvarel.managerapp.v3.component.orderdetail

import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxEvent

// Bound reference to OrderDetailViewModel.handleEvent.
internal class ReduxEventHandlerRefAlt(private val viewModel: OrderDetailViewModel) :
    (ReduxEvent, () -> GlobalState<OrderDetailState>) -> Observable<ReduxEvent> {

    override fun invoke(event: ReduxEvent, stateProvider: () -> GlobalState<OrderDetailState>): Observable<ReduxEvent> =
        viewModel.handleEvent(event, stateProvider)
}
