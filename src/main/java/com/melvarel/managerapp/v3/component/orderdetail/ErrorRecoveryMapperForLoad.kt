package com.melvarel.managerapp.v3.component.orderdetail

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import org.reactivestreams.Publisher

internal class ErrorRecoveryMapperForLoad(
    private val eventHandler: (ReduxEvent, () -> GlobalState<OrderDetailState>) -> Observable<ReduxEvent>,
    private val stateProvider: () -> GlobalState<OrderDetailState>
) : Function<OrderDetailEvent.Refresh, Publisher<out ReduxEvent>> {

    override fun apply(it: OrderDetailEvent.Refresh): Publisher<out ReduxEvent> =
        eventHandler(it, stateProvider).toFlowable(BackpressureStrategy.ERROR)
}
