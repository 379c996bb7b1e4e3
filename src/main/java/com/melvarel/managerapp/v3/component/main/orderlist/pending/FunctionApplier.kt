/*
 * Binds a state getter to a two-argument function reference, so the pair works as a one-argument
 * RxJava mapper that turns each action into a source of further actions.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

import io.reactivex.functions.Function
import io.reactivex.ObservableSource
import kotlin.reflect.KFunction2
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class FunctionApplier(
        private val function: KFunction2<ReduxAction, () -> GlobalState<State>, ObservableSource<out ReduxAction>>,
        private val handler: () -> GlobalState<State>
) : Function<ReduxAction, ObservableSource<out ReduxAction>> {
    override fun apply(it: ReduxAction): ObservableSource<out ReduxAction> {
        return function.invoke(it, handler)
    }
}
