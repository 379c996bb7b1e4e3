/*
 * Reports the same mobile (1) and Wi-Fi (2) bit mask as the broadcast-based monitor, but uses a
 * ConnectivityManager network callback. Each callback event ignores the network it names and
 * re-reads the active network's transports. The result goes through updateFlags, which stores it
 * and notifies listeners only on change, always on the main thread. startLoading seeds the mask
 * and registers the callback on the main handler. stopLoading unregisters it.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.network.ConnectivityLogger

@TargetApi(Build.VERSION_CODES.O)
class NetworkCallbackStateMonitor(override val context: Context) : NetworkStateMonitor {

    private val handler = Handler(Looper.getMainLooper())

    private val connectivityManager
            = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val listeners = mutableSetOf<NetworkStateMonitor.NetworkStateListener>()

    private var lastFlags: Int? = null

    override fun getLastFlags(): Int = lastFlags ?: connectionFlags

    /**
     * Matches networks that use either Wi-Fi or cellular transport and have internet capability.
     * The request is built on first registration.
     */
    private val networkRequest: NetworkRequest by lazy {
        NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
    }

    /**
     * Every event recomputes from the active network, not from the network passed in. For example,
     * losing a cellular network while Wi-Fi stays active still gives 2, so nobody is notified.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            onConnectivityChanged()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            onConnectivityChanged()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            onConnectivityChanged()
        }

        override fun onUnavailable() {
            super.onUnavailable()
            onConnectivityChanged()
        }
    }

    // Flag bits: 1 = mobile, 2 = Wi-Fi.
    private fun capabilityFlags(capabilities: NetworkCapabilities?) =
        if (capabilities != null) {
            var flags = 0
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                flags = flags or 1
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                flags = flags or 2
            flags
        } else {
            0
        }

    private fun activeFlags(): Int {
        // With no active network the mask is 0.
        val network = connectivityManager.activeNetwork ?: return 0
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return 0 or capabilityFlags(capabilities)
    }

    @Synchronized
    private fun updateFlags(flags: Int) {
        if (lastFlags == null || lastFlags!! != flags) {
            lastFlags = flags
            // When the posted task runs, it copies the listener set under this monitor's lock.
            // Listeners added or removed during notification therefore don't disturb the loop.
            if (Looper.myLooper() !== Looper.getMainLooper()) {
                handler.post {
                    run {
                        for (listener in synchronized(this@NetworkCallbackStateMonitor) { listeners.toList() }) {
                            listener.onFlagsChanged(flags)
                        }
                    }
                }
            } else {
                // Iterating over a copy lets a listener remove itself while being notified.
                for (listener in listeners.toList()) {
                    listener.onFlagsChanged(flags)
                }
            }
        }
    }

    private fun onConnectivityChanged() {
        updateFlags(activeFlags())
        logNetworkState()
    }

    fun logNetworkState() {
        ConnectivityLogger.logNetworkState(context)
    }

    override val connectionFlags: Int
        get() {
            val flags = activeFlags()
            updateFlags(flags)
            return flags
        }

    @Volatile
    private var registered = false
    val isRegistered: Boolean
        get() = registered

    @Synchronized
    override fun startLoading() {
        if (isRegistered) return
        registered = true
        // Seeding through connectionFlags may already notify listeners with the initial mask.
        lastFlags = connectionFlags
        logNetworkState()
        // Callbacks arrive through the main-looper handler, so onConnectivityChanged runs on the
        // main thread and updateFlags notifies directly.
        connectivityManager.registerNetworkCallback(
            networkRequest,
            callback,
            handler
        )
    }

    @Synchronized
    override fun stopLoading() {
        if (!isRegistered) return
        registered = false
        connectivityManager.unregisterNetworkCallback(callback)
    }

    @Synchronized
    override fun addListener(listener: NetworkStateMonitor.NetworkStateListener) {
        listeners.add(listener)
    }

    @Synchronized
    override fun removeListener(listener: NetworkStateMonitor.NetworkStateListener) {
        listeners.remove(listener)
    }
}
