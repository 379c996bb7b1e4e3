package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.GlobalState

// Bound reference to OrderDetailViewModel.handleEvent.
internal class ReduxEventHandlerRefAlt(private val viewModel: OrderDetailViewModel) :
    (ReduxAction, () -> GlobalState<OrderDetailState>) -> Observable<ReduxAction> {

    override fun invoke(event: ReduxAction, stateProvider: () -> GlobalState<OrderDetailState>): Observable<ReduxAction> =
        viewModel.handleEvent(event, stateProvider)
}
