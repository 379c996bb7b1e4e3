/*
 * Computes a bit set of usable network types from Wi-Fi, SIM and mobile-data settings and exposes
 * its changes as Rx streams. Implementers supply the context, listener registration and the last
 * known flags. observeFlags bridges the listener callbacks into an Observable, and
 * observeDistinctFlags prepends the current value.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.lastmile.common.base.Loadable

interface NetworkStateMonitor: Loadable {

    companion object {
        /**
         * The flags are bits: 1 for mobile, 2 for Wi-Fi, 3 for both, and 0 when neither is
         * available.
         */
        private const val FLAG_MOBILE = 1
        private const val FLAG_WIFI = 2
    }

    val context: Context

    fun hasConnection(): Boolean = connectionFlags > 0

    val connectionFlags: Int get() {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // This reads whether the Wi-Fi radio is enabled, as WifiManager reports it.
        val isWifiConnected = wifiManager.isWifiEnabled
        var flags = when {
            isWifiConnected -> FLAG_WIFI
            else -> 0
        }

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val isSimEnabled = (TelephonyManager.SIM_STATE_READY == tm.simState)

        val isMobileEnabled = Settings.Global.getInt(
            context.contentResolver,
            "mobile_data", 1
        ) == 1

        // The mobile bit is set only when the SIM is ready and mobile data is on. For example,
        // Wi-Fi on, SIM ready and data on gives 2 or 1 = 3.
        flags = when {
            isSimEnabled && isMobileEnabled -> flags or FLAG_MOBILE
            else -> flags
        }

        return flags
    }

    fun addListener(listener: NetworkStateListener)

    fun removeListener(listener: NetworkStateListener)

    /**
     * defer gives each subscriber its own subject and listener, and disposing the stream
     * unregisters that listener.
     */
    fun observeFlags(): Observable<Int> = Observable.defer {
        val subject = PublishSubject.create<Int>()

        val listener = object: NetworkStateListener {
            override fun onFlagsChanged(flags: Int) {
                subject.onNext(flags)
            }
        }
        addListener(listener)

        subject.distinctUntilChanged()
            .hide()
            .doOnDispose {
                removeListener(listener)
            }
    }

    fun observeDistinctFlags(): Observable<Int> =
        observeFlags()
            .startWith(Observable.fromCallable {
                connectionFlags
            })
            .distinctUntilChanged()

    fun getLastFlags(): Int

    interface NetworkStateListener {
        fun onFlagsChanged(flags: Int)
    }
}
