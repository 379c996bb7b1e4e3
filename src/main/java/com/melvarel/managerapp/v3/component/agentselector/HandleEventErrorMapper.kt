package com.melvarel.managerapp.v3.component.agentselector

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import org.reactivestreams.Publisher

internal class HandleEventErrorMapper(
    private val handle: (ReduxEvent, () -> GlobalState<AgentSelectorState>) -> Observable<ReduxEvent>,
    private val getState: () -> GlobalState<AgentSelectorState>
) : Function<ReduxEvent, Publisher<out ReduxEvent>> {
    override fun apply(it: ReduxEvent): Publisher<out ReduxEvent> {
        return handle(it, getState).toFlowable(BackpressureStrategy.ERROR)
    }
}
