/*
 * Ties an Otto event bus and weather-charge polling to the owner's lifecycle, turning events into
 * MainAction dispatches. The listener is registered on create and unregistered on destroy. Polling
 * starts on start with the remote-config interval, and ClearAction is dispatched on stop.
 */
package com.melvarel.managerapp.v3.component.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.melvarel.managerapp.v3.common.model.event.WeatherExtraChargeChangedEvent
import com.melvarel.managerapp.v3.common.service.RemoteConfig

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.settings.holder.EmptyHolder

import net.fenvinex.android.architecture.redux.BaseReduxComponent
import net.fenvinex.android.architecture.redux.core.ContextDelegate

class BusEventHandler(
  contextDelegate: ContextDelegate,
  private val eventBus: Bus,
  private val remoteConfig: RemoteConfig
) : BaseReduxComponent(contextDelegate) {

  private val listener = BusEventListener()

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    eventBus.register(listener)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    eventBus.unregister(listener)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    dispatch(MainAction.StartWeatherChargePoll(remoteConfig.getWeatherChargeStatusInterval()))
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    dispatch(MainAction.ClearAction)
  }

  private inner class BusEventListener {

    @Subscribe
    fun onRemoteConfigFetchedEvent(event: EmptyHolder) {
      // Bus events can arrive while the owner is stopped; checking for STARTED keeps a poll from
      // starting between onStop and the next onStart.
      if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        dispatch(MainAction.StartWeatherChargePoll(remoteConfig.getWeatherChargeStatusInterval()))
      }
    }

    @Subscribe
    fun onWeatherExtraChargeChangedEvent(event: WeatherExtraChargeChangedEvent) {
      // Forwards the flag to the store unchanged, whatever the lifecycle state.
      dispatch(MainAction.SetWeatherChargeEnabled(event.isEnabled))
    }
  }
}
