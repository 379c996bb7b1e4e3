/*
 * Runs each incoming action, together with the state provider, through the supplied event handler
 * and returns the handler's Observable as a Flowable so that it fits a Publisher-returning flat
 * map.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState
import org.reactivestreams.Publisher

internal class ErrorRecoveryMapper(
    private val eventHandler: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>,
    private val stateProvider: () -> GlobalState<State>
) : Function<ReduxAction, Publisher<out ReduxAction>> {

    /**
     * With BackpressureStrategy.ERROR, the Flowable signals MissingBackpressureException when
     * downstream cannot keep up, instead of buffering or dropping actions.
     */
    override fun apply(it: ReduxAction): Publisher<out ReduxAction> =
        eventHandler(it, stateProvider).toFlowable(BackpressureStrategy.ERROR)
}
