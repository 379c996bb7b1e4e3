/*
 * Filters actions so that each MainAction.ResetAction goes into the given subject instead of
 * through the filter; other actions pass unchanged.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class FailureActionInterceptor(private val subject: PublishSubject<ReduxAction>) : Predicate<ReduxAction> {
    override fun test(it: ReduxAction): Boolean {
        if (it is MainAction.ResetAction) {
            // The reset is pushed to the subject first, so the subject's subscribers still see it.
            subject.onNext(it)
            return false
        }
        return true
    }
}
