package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

// Diverts status change requests to the subject and drops them from the stream.
internal class ActionEventFilter(private val subject: PublishSubject<ReduxAction>) : Predicate<ReduxAction> {

    override fun test(it: ReduxAction): Boolean =
        if (it is OrderDetailEvent.StatusChangeRequested) {
            // The event reaches the subject before the predicate returns, so the subject always
            // sees it, though the stream drops it.
            subject.onNext(it)
            false
        } else {
            true
        }
}
