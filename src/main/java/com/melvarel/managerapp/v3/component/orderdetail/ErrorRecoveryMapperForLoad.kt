/*
 * Does the same conversion as ErrorRecoveryMapper, but its input type accepts only
 * OrderDetailEvent.Refresh, so it can map a stream typed to refresh events.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState
import org.reactivestreams.Publisher

internal class ErrorRecoveryMapperForLoad(
    private val eventHandler: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>,
    private val stateProvider: () -> GlobalState<State>
) : Function<OrderDetailEvent.Refresh, Publisher<out ReduxAction>> {

    /**
     * The Refresh event reaches the handler as a plain ReduxAction, and the handler reads state
     * through stateProvider whenever it calls it.
     */
    override fun apply(it: OrderDetailEvent.Refresh): Publisher<out ReduxAction> =
        eventHandler(it, stateProvider).toFlowable(BackpressureStrategy.ERROR)
}
