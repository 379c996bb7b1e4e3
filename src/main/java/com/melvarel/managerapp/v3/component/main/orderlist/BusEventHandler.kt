/*
 * Ties the order-list polls to the lifecycle. On start it dispatches the three start actions, with
 * intervals read from RemoteConfig at that moment, and on stop it dispatches the three stop
 * actions. The bus listener stays registered from create to destroy, so pushed events also arrive
 * while the list is stopped.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.settings.holder.EmptyHolder
import com.melvarel.managerapp.v3.common.model.event.OrderCountInvalidatedEvent
import com.melvarel.managerapp.v3.common.model.event.PickUpDelayTimeChangedEvent
import com.melvarel.managerapp.v3.common.service.RemoteConfig
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import net.fenvinex.android.architecture.redux.BaseReduxComponent
import net.fenvinex.android.architecture.redux.core.ContextDelegate

/**
 * Runs the order-count, partner and system-status polls while the order list is started, and polls the counts or the
 * partner (its pickup delay) again at once when a push says they changed.
 */
class BusEventHandler(
  contextDelegate: ContextDelegate,
  private val eventBus: Bus,
  private val remoteConfig: RemoteConfig
) : BaseReduxComponent(contextDelegate) {

  private val listener = BusEventListener()

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // Registering in ON_CREATE and unregistering in ON_DESTROY pairs the two calls, so the
    // listener is never registered twice.
    eventBus.register(listener)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    eventBus.unregister(listener)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    startPolls()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    dispatch(OrderListAction.StopOrderCountPoll)
    dispatch(OrderListAction.StopPartnerPoll)
    dispatch(OrderListAction.StopSystemStatusPoll)
  }

  private fun startPolls() {
    dispatch(OrderListAction.StartOrderCountPoll(remoteConfig.getOrderCountInterval()))
    dispatch(OrderListAction.StartPartnerPoll(remoteConfig.getPartnerInfoUpdateInterval()))
    dispatch(OrderListAction.StartSystemStatusPoll(remoteConfig.getServerStatusInterval()))
  }

  private inner class BusEventListener {

    @Subscribe
    fun onRemoteConfigFetchedEvent(event: EmptyHolder) {
      // A config fetch restarts the polls with the newly fetched intervals, but only while the
      // list is started. When the list is stopped, the next onStart reads the new values anyway.
      if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        startPolls()
      }
    }

    @Subscribe
    fun onOrderCountInvalidatedEvent(event: OrderCountInvalidatedEvent) {
      // This dispatch is not gated on the lifecycle state. It uses the same interval source as
      // startPolls and adds force = true.
      dispatch(OrderListAction.StartOrderCountPoll(remoteConfig.getOrderCountInterval(), force = true))
    }

    @Subscribe
    fun onPickUpDelayTimeChangedEvent(event: PickUpDelayTimeChangedEvent) {
      // A pickup-delay change restarts only the partner poll, leaving the order-count and
      // system-status polls running as they were.
      dispatch(OrderListAction.StartPartnerPoll(remoteConfig.getPartnerInfoUpdateInterval(), force = true))
    }
  }
}
