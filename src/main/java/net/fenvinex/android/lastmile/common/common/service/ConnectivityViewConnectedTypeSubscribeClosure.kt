/*
 * Forwards the monitor's raw flag value, not a boolean, to callback on the main thread between
 * each ON_START and the following ON_STOP.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class ConnectivityViewConnectedTypeSubscribeClosure : LifecycleObserver {
    /**
     * provider, callback and view must all be set before the owner reaches ON_START, or onStart
     * throws on an uninitialized lateinit.
     */
    internal lateinit var provider: NetworkStateMonitor
    internal lateinit var callback: (Int) -> Unit
    internal lateinit var view: ConnectivityView

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @SuppressLint("CheckResult")
    fun onStart() {
        // The count is not reduced to a boolean, so the callback fires on every change in the
        // count itself.
        provider.observeDistinctFlags()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(view, Lifecycle.Event.ON_STOP)
            .subscribe { connectedType ->
                callback(connectedType)
            }
    }
}
