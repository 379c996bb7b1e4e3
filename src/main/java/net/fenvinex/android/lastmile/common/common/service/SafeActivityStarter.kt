/*
 * Starts activities at once when the host activity is at least STARTED, and otherwise queues the
 * intents. The queue is launched as one batch on the next ON_START, but only if this object is
 * registered as an observer of the activity's lifecycle.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class SafeActivityStarter(private val activity: AppCompatActivity) : LifecycleObserver {
  // Intents requested while the activity was not started; launched on the next ON_START.
  private val pendingIntents = ArrayList<Intent>()

  fun startActivityOrQueue(intent: Intent) {
    when (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      true -> activity.startActivity(intent)
      false -> pendingIntents.add(intent)
    }
  }

  private fun startPendingIntents() {
    if (pendingIntents.isEmpty()) return

    // The queue is snapshotted and cleared before launching, so pending intents are launched only
    // once.
    val copy = pendingIntents.toTypedArray()
    pendingIntents.clear()

    startActivities(*copy)
  }

  /**
   * Fires on ON_START despite its name, the same state startActivityOrQueue checks.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onResume() {
    startPendingIntents()
  }

  fun startActivities(vararg intents: Intent, bundle: Bundle? = null) {
    activity.startActivities(intents, bundle)
  }
}
