package com.melvarel.managerapp.v3.component.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.melvarel.managerapp.v3.common.model.event.WeatherExtraChargeChangedEvent
import com.melvarel.managerapp.v3.common.service.RemoteConfig

import g.d.b.b
import g.d.b.h_2

import app.settings.holder.EmptyHolder

import net.fenvinex.android.architecture.redux.BaseReduxComponent
import net.fenvinex.android.architecture.redux.core.ContextDelegate

class BusEventHandler(
  contextDelegate: ContextDelegate,
  private val eventBus: b,
  private val remoteConfig: RemoteConfig
) : BaseReduxComponent(contextDelegate) {

  private val listener = BusEventListener()

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    eventBus.j(listener)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    eventBus.l(listener)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    dispatch(MainAction.StartWeatherChargePoll(remoteConfig.weatherChargeStatusInterval))
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    dispatch(MainAction.ClearAction)
  }

  private inner class BusEventListener {

    @h_2
    fun onRemoteConfigFetchedEvent(event: EmptyHolder) {
      if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        dispatch(MainAction.StartWeatherChargePoll(remoteConfig.weatherChargeStatusInterval))
      }
    }

    @h_2
    fun onWeatherExtraChargeChangedEvent(event: WeatherExtraChargeChangedEvent) {
      dispatch(MainAction.SetWeatherChargeEnabled(event.isEnabled))
    }
  }
}
