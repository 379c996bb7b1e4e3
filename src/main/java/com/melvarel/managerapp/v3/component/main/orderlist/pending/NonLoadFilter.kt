package com.melvarel.managerapp.v3.component.main.orderlist.pending

import io.reactivex.subjects.PublishSubject

import io.reactivex.functions.Predicate
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class NonLoadFilter(
        private val subject: PublishSubject<PendingAction.Load>
) : Predicate<ReduxAction> {
    // Forwards Load actions to the subject and drops them from this stream.
    override fun test(it: ReduxAction): Boolean {
        // The predicate has a side effect, so each action must be tested once. Otherwise a Load
        // reaches the subject twice.
        if (it is PendingAction.Load) {
            subject.onNext(it)
            return false
        }

        // Every action except Load passes through unchanged.
        return true
    }
}
