/*
 * Maps each Refresh action to the action stream that function builds from it and the state
 * provider. The stream is cut off when stop emits, then turned into a Flowable that signals an
 * error if downstream cannot keep up.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import org.reactivestreams.Publisher
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class ExecuteWithErrorMapper(
    private val function: (CompletedAction.Refresh, () -> GlobalState<CompletedState>) -> Observable<ReduxAction>,
    private val stateProvider: () -> GlobalState<CompletedState>,
    private val stop: PublishSubject<Unit>,
) : Function<CompletedAction.Refresh, Publisher<out ReduxAction>> {

    override fun apply(t: CompletedAction.Refresh): Publisher<out ReduxAction> {
        // stateProvider is passed on rather than read here, so function can read the state
        // whenever it needs it.
        return function(t, stateProvider)
            .takeUntil(stop)
            .toFlowable(BackpressureStrategy.ERROR)
    }
}
