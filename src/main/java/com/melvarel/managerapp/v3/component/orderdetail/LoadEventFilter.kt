package com.melvarel.managerapp.v3.component.orderdetail

import io.reactivex.functions.Predicate
import net.fenvinex.android.architecture.redux.core.ReduxEvent

// Diverts refresh events to the subject and drops them from the stream.
internal class LoadEventFilter(private val subject: j.b.i0.b<ReduxEvent>) : Predicate<ReduxEvent> {

    override fun test(it: ReduxEvent): Boolean =
        if (it is OrderDetailEvent.Refresh) {
            subject.g(it)
            false
        } else {
            true
        }
}
