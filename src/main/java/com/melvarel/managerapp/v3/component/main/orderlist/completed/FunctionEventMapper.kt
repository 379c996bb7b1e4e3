/*
 * Wraps a function taking an action and a state provider into an RxJava Function of one action,
 * always passing the stored provider as the second argument.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KFunction2
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class FunctionEventMapper(
    private val function: KFunction2<ReduxAction, () -> GlobalState<CompletedState>, ObservableSource<out ReduxAction>>,
    private val stateProvider: () -> GlobalState<CompletedState>,
) : Function<ReduxAction, ObservableSource<out ReduxAction>> {

    override fun apply(t: ReduxAction): ObservableSource<out ReduxAction> {
        // The provider is handed over uninvoked, so the wrapped function decides when the state is
        // read.
        return function(t, stateProvider)
    }
}
