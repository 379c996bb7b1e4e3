/*
 * A predicate that passes every action except CompletedAction.Refresh. A Refresh is withheld from
 * the stream and emitted on the stop subject instead.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class ActionEventFilter(
    private val stop: PublishSubject<CompletedAction.Refresh>,
) : Predicate<ReduxAction> {

    override fun test(event: ReduxAction): Boolean {
        if (event is CompletedAction.Refresh) {
            stop.onNext(event)
            return false
        }
        return true
    }
}
