/*
 * Binds the stored state getter to a two-argument execute function, turning it into an RxJava
 * Function from an action to a source of actions. The getter itself is passed, not a value, so
 * execute reads the state when it needs it.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KFunction2
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class FunctionMapper(
        private val execute: (ReduxAction, () -> GlobalState<State>) -> ObservableSource<out ReduxAction>,
        private val getState: () -> GlobalState<State>
) : Function<ReduxAction, ObservableSource<out ReduxAction>> {

    override fun apply(it: ReduxAction): ObservableSource<out ReduxAction> = execute(it, getState)
}
