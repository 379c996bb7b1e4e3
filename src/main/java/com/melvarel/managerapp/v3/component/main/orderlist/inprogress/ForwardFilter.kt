/*
 * Lets every action except Reset pass through. Each Reset is pushed into the subject as a side
 * effect of the test and then filtered out.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class ForwardFilter(
    private val subject: PublishSubject<InProgressAction.Reset>
) : Predicate<ReduxAction> {

    // Reset 은 TakeUntil로 전달
    override fun test(it: ReduxAction) = (it !is InProgressAction.Reset).also { forward ->
        if (!forward) subject.onNext(it as InProgressAction.Reset)
    }
}
