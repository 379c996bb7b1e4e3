package com.melvarel.managerapp.v3.component.orderdetail

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Predicate

// Diverts refresh events to the subject and drops them from the stream.
internal class LoadEventFilter(private val subject: j.b.i0.b<ReduxAction>) : Predicate<ReduxAction> {

    override fun test(it: ReduxAction): Boolean =
        if (it is OrderDetailEvent.Refresh) {
            subject.g(it)
            false
        } else {
            true
        }
}
