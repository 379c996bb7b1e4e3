package com.melvarel.managerapp.v3.component.agentselector

import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.core.ReduxEvent

internal class NonRefreshFilter(
    private val subject: PublishSubject<ReduxEvent>
) : Predicate<ReduxEvent> {
    override fun test(it: ReduxEvent): Boolean {
        return if (it is AgentSelectorEvent.Refresh) {
            subject.onNext(it)
            false
        } else {
            true
        }
    }
}
