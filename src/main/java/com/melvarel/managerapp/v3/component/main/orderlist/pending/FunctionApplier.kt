package com.melvarel.managerapp.v3.component.main.orderlist.pending

import io.reactivex.functions.Function
import j.b.p_2
import kotlin.reflect.KFunction2
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class FunctionApplier(
        private val function: KFunction2<ReduxAction, () -> Any?, p_2<out ReduxAction>>,
        private val handler: () -> Any?
) : Function<ReduxAction, p_2<out ReduxAction>> {
    override fun apply(it: ReduxAction): p_2<out ReduxAction> {
        return function.invoke(it, handler)
    }
}
