/*
 * Writes the device's current network state to the debug log under the tag ConnectivityLogger and
 * returns nothing. logNetworkState is the only public entry. On API 23 and later it inspects the
 * active network's capabilities; otherwise it queries the Wi-Fi and mobile NetworkInfo entries
 * separately. Both paths report the Wi-Fi signal level and map a network subtype to rough speed
 * text through the same table. The newer path also asks is5gActive, which probes hidden
 * service-state methods by reflection. The object keeps no state between calls.
 */
package app.network

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import net.fenvinex.android.architecture.core.Logger

object ConnectivityLogger {
    /**
     * Reflects into the telephony service state and returns true only when the first declared
     * method found named getNrStatus or getNrState returns 3. getDeclaredMethod looks only at
     * methods declared on the manager's runtime class, not inherited ones, and declaredMethods has
     * no defined order, so which of the two names is used is not fixed. Any failure, such as a
     * missing method, a null state or a non-Int result, is caught and yields false.
     */
    private fun is5gActive(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return try {
            val telephonyManagerClass = Class.forName(tm.javaClass.name)
            val method = telephonyManagerClass.getDeclaredMethod("getServiceState")
            val serviceState = method.invoke(tm)
            val serviceStateClass = Class.forName(serviceState.javaClass.name)
            for (stateMethod in serviceStateClass.declaredMethods) {
                if (stateMethod.name == "getNrStatus" || stateMethod.name == "getNrState") {
                    stateMethod.setAccessible(true)
                    val state =
                        stateMethod.invoke(serviceState) as Int
                    return state == 3 // NR state 3 means connected
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    @SuppressLint("WifiManagerPotentialLeak")
    private fun logLegacyConnectivity(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        var connected = false

        // Wi-Fi and mobile are checked independently, so both can be logged in one call, and
        // isConnectedOrConnecting also counts a connection still being set up.
        // calculateSignalLevel with 5 levels turns the RSSI into a value from 0 to 4.
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting) {
            val wifiInfo: WifiInfo = wifiManager.connectionInfo

            Logger.debug(
                "ConnectivityLogger",
                "Connected to wifi (level: ${WifiManager.calculateSignalLevel(wifiInfo.rssi, 5)}):$wifiInfo" +
                        ". networkInfo:${wifiNetworkInfo}"
            )
            connected = true
        }

        val mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (mobileNetworkInfo != null && mobileNetworkInfo.isConnectedOrConnecting) {
            Logger.debug("ConnectivityLogger", "Connected to cellular. networkInfo:${mobileNetworkInfo}")
            connected = true

            // Unlisted subtypes fall through to the raw number, e.g. NETWORK_TYPE_UNKNOWN (0)
            // prints unknown(0).
            val approximateSpeed = when (mobileNetworkInfo.subtype) {
                TelephonyManager.NETWORK_TYPE_1xRTT -> "50-100 kbps"
                TelephonyManager.NETWORK_TYPE_CDMA -> "14-64 kbps"
                TelephonyManager.NETWORK_TYPE_EDGE -> "50-100 kbps"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> "400-1000 kbps"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> "600-1400 kbps"
                TelephonyManager.NETWORK_TYPE_GPRS -> "~100 kbps"
                TelephonyManager.NETWORK_TYPE_HSDPA -> "2-14 Mbps"
                TelephonyManager.NETWORK_TYPE_HSPAP -> "10-20 Mbps"
                TelephonyManager.NETWORK_TYPE_HSUPA -> "1-23 Mbps"
                TelephonyManager.NETWORK_TYPE_IDEN -> "~25 kbps"
                TelephonyManager.NETWORK_TYPE_UMTS -> "400-7000 kbps"
                TelephonyManager.NETWORK_TYPE_EHRPD -> "1-2 Mbps"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> "~5 Mbps"
                TelephonyManager.NETWORK_TYPE_LTE -> "~10+ Mbps"
                else -> "unknown(${mobileNetworkInfo.subtype})"
            }
            Logger.debug("ConnectivityLogger", "Approximate speed:$approximateSpeed")
        }

        // connected exists only for this line; it stays false only when neither check above
        // passed.
        if (!connected) Logger.debug("ConnectivityLogger", "No activated network")
    }

    @SuppressLint("WifiManagerPotentialLeak")
    @TargetApi(Build.VERSION_CODES.M)
    private fun logConnectivity(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val activeNetwork = cm.activeNetwork
        // With no active network the message is just "No activated network". Otherwise the Wi-Fi
        // and cellular lines are logged first and the summary line last. A null capabilities
        // object skips both transport lines but still reaches the summary.
        val message: String = if (activeNetwork != null) {
            val caps = cm.getNetworkCapabilities(activeNetwork)

            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                val wi = wm.connectionInfo
                Logger.debug(
                    "ConnectivityLogger",
                    "Connected to wifi (level: ${WifiManager.calculateSignalLevel(wi.rssi, 5)}):$wi"
                )
            }

            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Logger.debug(
                    "ConnectivityLogger",
                    if (is5gActive(context)) "Connected to cellular (5G)" else "Connected to cellular"
                )
            }

            // The speed lookup runs for any transport, not only cellular. A null NetworkInfo makes
            // the subtype null, so the text becomes unknown(null).
            val networkInfo = cm.getNetworkInfo(activeNetwork)
            val approximateSpeed = when (networkInfo?.subtype) {
                TelephonyManager.NETWORK_TYPE_1xRTT -> "50-100 kbps"
                TelephonyManager.NETWORK_TYPE_CDMA -> "14-64 kbps"
                TelephonyManager.NETWORK_TYPE_EDGE -> "50-100 kbps"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> "400-1000 kbps"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> "600-1400 kbps"
                TelephonyManager.NETWORK_TYPE_GPRS -> "~100 kbps"
                TelephonyManager.NETWORK_TYPE_HSDPA -> "2-14 Mbps"
                TelephonyManager.NETWORK_TYPE_HSPAP -> "10-20 Mbps"
                TelephonyManager.NETWORK_TYPE_HSUPA -> "1-23 Mbps"
                TelephonyManager.NETWORK_TYPE_IDEN -> "~25 kbps"
                TelephonyManager.NETWORK_TYPE_UMTS -> "400-7000 kbps"
                TelephonyManager.NETWORK_TYPE_EHRPD -> "1-2 Mbps"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> "~5 Mbps"
                TelephonyManager.NETWORK_TYPE_LTE -> "~10+ Mbps"
                else -> "unknown(${networkInfo?.subtype})"
            }

            "Capabilities:$caps, NetworkInfo:$networkInfo, Approximate speed:$approximateSpeed"
        } else {
            "No activated network"
        }
        Logger.debug("ConnectivityLogger", message)
    }

    fun logNetworkState(context: Context) {
        // Build.VERSION_CODES.M is API 23, the level where ConnectivityManager.activeNetwork first
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            logConnectivity(context)
        } else {
            logLegacyConnectivity(context)
        }
    }
}
