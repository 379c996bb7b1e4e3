/*
 * Maps each Reset action to a Flowable of the actions that execute produces from that Reset and
 * the state getter.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import org.reactivestreams.Publisher

internal class ExecuteOrErrorMapper(
        private val execute: (InProgressAction.Reset, () -> GlobalState<State>) -> Observable<ReduxAction>,
        private val getState: () -> GlobalState<State>,
        private val subject: PublishSubject<Unit>
) : Function<InProgressAction.Reset, Publisher<out ReduxAction>> {

    /**
     * takeUntil ends this run on the first emission of the subject. BackpressureStrategy.ERROR
     * signals an error if downstream falls behind, instead of buffering.
     */
    override fun apply(reset: InProgressAction.Reset): Publisher<out ReduxAction> =
            execute(reset, getState).takeUntil(subject).toFlowable(BackpressureStrategy.ERROR)
}
