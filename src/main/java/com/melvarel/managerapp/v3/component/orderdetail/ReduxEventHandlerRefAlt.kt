/*
 * Wraps an OrderDetailPresenter as a handler function in the same way as ReduxEventHandlerRef,
 * giving a second independent instance of that shape.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.GlobalState

// Bound reference to OrderDetailPresenter.handleEvent.
internal class ReduxEventHandlerRefAlt(private val viewModel: OrderDetailPresenter) :
    (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction> {

    /**
     * Forwards the event and the state provider unchanged to the presenter's handleEvent.
     */
    override fun invoke(event: ReduxAction, stateProvider: () -> GlobalState<State>): Observable<ReduxAction> =
        viewModel.handleEvent(event, stateProvider)
}
