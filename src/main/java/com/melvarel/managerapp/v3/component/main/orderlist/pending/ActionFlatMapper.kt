/*
 * Adapts an effect function into an RxJava flat-mapping step for Load actions: each Load is
 * passed, with the state getter, to the function, and the resulting action stream ends as soon as
 * the shared Unit subject emits.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

import io.reactivex.subjects.PublishSubject

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import org.reactivestreams.Publisher

internal class ActionFlatMapper(
        private val function: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>,
        private val handler: () -> GlobalState<State>,
        private val subject: PublishSubject<Unit>
) : Function<PendingAction.Load, Publisher<out ReduxAction>> {
    // Runs the effect for a Load action and exposes its result as a Flowable.
    override fun apply(it: PendingAction.Load): Publisher<out ReduxAction> {
        return function.invoke(it, handler)
                .takeUntil(subject)
                .toFlowable(BackpressureStrategy.ERROR)
    }
}
