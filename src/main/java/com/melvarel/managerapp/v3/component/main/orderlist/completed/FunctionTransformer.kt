/*
 * Adapts a plain function over an Observable of ReduxAction into an RxJava ObservableTransformer
 * usable with compose; apply passes the upstream straight to that function.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal class FunctionTransformer(
    private val function: (Observable<ReduxAction>) -> ObservableSource<ReduxAction>,
) : ObservableTransformer<ReduxAction, ReduxAction> {

    override fun apply(upstream: Observable<ReduxAction>): ObservableSource<ReduxAction> {
        return function(upstream)
    }
}
