package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

// Diverts refresh events to the subject and drops them from the stream.
internal class LoadEventFilter(private val subject: PublishSubject<OrderDetailEvent.Refresh>) : Predicate<ReduxAction> {

    override fun test(it: ReduxAction): Boolean =
        if (it is OrderDetailEvent.Refresh) {
            // Refresh events reach the subject before being filtered out, so loading runs off the
            // main action stream.
            subject.onNext(it)
            false
        } else {
            true
        }
}
