/*
 * Lets a lifecycle-owning view get connected or disconnected callbacks on the main thread while it
 * is started.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers

interface ConnectivityView : LifecycleOwner {
    fun observeConnectivity(monitor: NetworkStateMonitor, callback: (Boolean) -> Unit) {
        // A new subscription opens on each ON_START and is bound to end at ON_STOP, so callbacks
        // arrive only between start and stop.
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            @SuppressLint("CheckResult")
            fun onStart() {
                // Counts above zero become true, and only flips reach the callback. For example,
                // counts 1 then 2 give a single true.
                monitor.observeDistinctFlags()
                    .map(PositiveCountFilter)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindUntilEvent(this@ConnectivityView, Lifecycle.Event.ON_STOP)
                    .subscribe { connectedType ->
                        callback(connectedType)
                    }
            }
        })
    }

    private object PositiveCountFilter : io.reactivex.functions.Function<Int, Boolean> {
        override fun apply(t: Int): Boolean {
            return t > 0
        }
    }
}
