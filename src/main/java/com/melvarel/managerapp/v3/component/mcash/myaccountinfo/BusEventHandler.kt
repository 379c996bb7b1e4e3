/*
 * Listens on an Otto bus for mcash balance changes and reloads the account info screen by
 * dispatching McashMyAccountInfoAction.Start. The listener is registered on ON_CREATE and
 * unregistered on ON_DESTROY, so events are only received between those two lifecycle points.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.managerapp.v3.common.model.event.McashBalanceChangedEvent
import net.fenvinex.android.architecture.redux.BaseReduxComponent
import net.fenvinex.android.architecture.redux.core.ContextDelegate

class BusEventHandler constructor(
    contextDelegate: ContextDelegate,
    private val bus: com.squareup.otto.Bus
) : BaseReduxComponent(contextDelegate) {

    private val eventListener = object : Any() {
        @com.squareup.otto.Subscribe
        fun onMcashBalanceChangedEvent(event: McashBalanceChangedEvent) {
            // Reload only while the screen is at least resumed
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                dispatch(McashMyAccountInfoAction.Start)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        bus.register(eventListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Must be paired with the register in onCreate, because Otto rejects unregistering an
        // object it does not hold.
        bus.unregister(eventListener)
    }
}
