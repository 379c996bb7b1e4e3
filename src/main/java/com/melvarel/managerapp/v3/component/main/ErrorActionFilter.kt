/*
 * Passes every action except Action.None, so a stream filtered with it drops that action and
 * forwards everything else.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Predicate
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object ErrorActionFilter : Predicate<ReduxAction> {
    override fun test(it: ReduxAction): Boolean {
        return it !is Action.None
    }
}
