/*
 * Filter predicate with a side effect: each Refresh is pushed into the subject and removed from
 * this stream; every other action passes.
 */
package com.melvarel.managerapp.v3.component.agentselector

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

internal class NonRefreshFilter(
    private val subject: PublishSubject<ReduxAction>
) : Predicate<ReduxAction> {
    override fun test(it: ReduxAction): Boolean {
        return if (it is AgentSelectorEvent.Refresh) {
            subject.onNext(it)
            false
        } else {
            true
        }
    }
}
