/*
 * Tracks connectivity as a bit mask (1 for mobile, 2 for Wi-Fi, 3 for both) using the
 * connectivity-change broadcast. Every read of connectionFlags recomputes the mask and passes it
 * to updateFlags. updateFlags stores it and notifies listeners on the main thread, but only when
 * the value differs from the last one. startLoading seeds the stored mask and registers the
 * receiver, and stopLoading unregisters it. Each broadcast recomputes the mask, or forces it to 0
 * when the broadcast says there is no connectivity.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.network.ConnectivityLogger

class LegacyNetworkStateMonitor(override val context: Context) : NetworkStateMonitor {

    private val handler = Handler(Looper.getMainLooper())

    private val connectivityManager = context
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val listeners = mutableSetOf<NetworkStateMonitor.NetworkStateListener>()

    private var lastFlags: Int? = null

    /**
     * On the first call this falls back to connectionFlags, which also stores the value and may
     * notify listeners.
     */
    override fun getLastFlags(): Int = lastFlags ?: connectionFlags

    override val connectionFlags: Int
        get() {
            // Reading this property has a side effect: it can notify listeners.
            val flags = computeFlags()
            updateFlags(flags)
            return flags
        }

    private fun computeFlags(): Int {
        // From API 21 every network is scanned. Earlier versions query only the fixed Wi-Fi and
        // mobile types.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkFlags()
        } else {
            legacyFlags()
        }
    }

    // Flag bits: 1 = mobile, 2 = Wi-Fi.
    private fun legacyFlags(): Int {
        // Connecting counts as connected. For example, Wi-Fi connected and mobile connecting give
        // 3, and neither gives 0.
        var flags = 0
        val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifiInfo != null && wifiInfo.isConnectedOrConnecting) flags =
            flags or 2
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) flags =
            flags or 1
        return flags
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun networkFlags(): Int {
        // The fold ORs the bits of every network. Networks with no info, networks not connected or
        // connecting, and other types add nothing. For example, one Wi-Fi network plus one mobile
        // network give 2 or 1 = 3.
        return connectivityManager.allNetworks.fold(0) { flags, network ->
            val networkInfo = connectivityManager.getNetworkInfo(network) ?: return@fold flags
            if (!networkInfo.isConnectedOrConnecting) return@fold flags
            when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> flags or 2
                ConnectivityManager.TYPE_MOBILE -> flags or 1
                else -> flags
            }
        }
    }

    private fun onConnectivityChanged(disconnected: Boolean) {
        // A no-connectivity broadcast sets 0 without querying the system.
        updateFlags(if (disconnected) 0 else computeFlags())
        logNetworkState()
    }

    fun logNetworkState() {
        ConnectivityLogger.logNetworkState(context)
    }

    @Synchronized
    private fun updateFlags(flags: Int) {
        // The first update always stores and notifies. After that, an unchanged value is dropped,
        // so a stored 2 followed by a new 2 notifies nobody.
        if (lastFlags == null || lastFlags!! != flags) {
            lastFlags = flags
            // Calls made off the main thread are posted to the main handler, so listeners always
            // run on the main thread.
            if (Looper.myLooper() !== Looper.getMainLooper()) {
                handler.post {
                    run {
                        for (listener in listeners) {
                            listener.onFlagsChanged(flags)
                        }
                    }
                }
            } else {
                for (listener in listeners) {
                    listener.onFlagsChanged(flags)
                }
            }
        }
    }

    @Volatile
    private var registered = false
    val isRegistered: Boolean
        get() = registered

    @Synchronized
    override fun startLoading() {
        // Repeated starts are ignored, so the receiver is registered once.
        if (isRegistered) return
        registered = true
        // The mask is seeded before the receiver is registered, so getLastFlags has a value right
        // away.
        lastFlags = connectionFlags
        logNetworkState()
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @Synchronized
    override fun stopLoading() {
        if (!isRegistered) return
        registered = false
        context.unregisterReceiver(receiver)
    }

    @Synchronized
    override fun addListener(listener: NetworkStateMonitor.NetworkStateListener) {
        listeners.add(listener)
    }

    @Synchronized
    override fun removeListener(listener: NetworkStateMonitor.NetworkStateListener) {
        listeners.remove(listener)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A missing intent or extra counts as connected, so the mask is recomputed.
            val disconnected = intent?.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                false
            ) ?: false
            onConnectivityChanged(disconnected)
        }
    }
}
