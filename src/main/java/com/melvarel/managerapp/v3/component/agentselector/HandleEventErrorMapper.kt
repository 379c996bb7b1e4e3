/*
 * Adapts handleEvent for concatMap on the refresh Flowable: each action is handled with the stored
 * getState, and the resulting Observable becomes a Flowable using ERROR backpressure.
 */
package com.melvarel.managerapp.v3.component.agentselector

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState
import org.reactivestreams.Publisher

internal class HandleEventErrorMapper(
    private val handle: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>,
    private val getState: () -> GlobalState<State>
) : Function<ReduxAction, Publisher<out ReduxAction>> {
    override fun apply(it: ReduxAction): Publisher<out ReduxAction> {
        return handle(it, getState).toFlowable(BackpressureStrategy.ERROR)
    }
}
