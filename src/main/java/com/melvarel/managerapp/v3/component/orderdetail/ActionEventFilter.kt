package com.melvarel.managerapp.v3.component.orderdetail

import io.reactivex.functions.Predicate
import net.fenvinex.android.architecture.redux.core.ReduxEvent

// Diverts status change requests to the subject and drops them from the stream.
internal class ActionEventFilter(private val subject: j.b.i0.b<ReduxEvent>) : Predicate<ReduxEvent> {

    override fun test(it: ReduxEvent): Boolean =
        if (it is OrderDetailEvent.StatusChangeRequested) {
            subject.g(it)
            false
        } else {
            true
        }
}
