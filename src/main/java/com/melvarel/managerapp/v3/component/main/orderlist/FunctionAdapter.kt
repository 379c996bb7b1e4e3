package com.melvarel.managerapp.v3.component.main.orderlist

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

// Lets a plain function be used where an ObservableTransformer is expected.
internal class FunctionAdapter<T, R>(
    private val function: Observable<T>.() -> ObservableSource<R>
) : ObservableTransformer<T, R> {

    /**
     * Runs the function with upstream as its receiver each time the transformer is applied.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<R> = function(upstream)
}
