package com.melvarel.managerapp.v3.component.main.orderlist.pending

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxAction
import org.reactivestreams.Publisher

internal class ActionFlatMapper(
        private val function: (PendingAction.Load, () -> Any?) -> Observable<out ReduxAction>,
        private val handler: () -> Any?,
        private val subject: j.b.i0.b<PendingAction.Load>
) : Function<PendingAction.Load, Publisher<out ReduxAction>> {
    // Runs the effect for a Load action and exposes its result as a Flowable.
    override fun apply(it: PendingAction.Load): Publisher<out ReduxAction> {
        return function.invoke(it, handler)
                .J0(subject)
                .toFlowable(BackpressureStrategy.ERROR)
    }
}
