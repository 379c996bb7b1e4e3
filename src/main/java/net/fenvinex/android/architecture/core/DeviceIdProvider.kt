/*
 * Supplies a device identifier for this app. It prefers ANDROID_ID, falls back to an id saved
 * earlier in the "device_pref" preferences, and otherwise generates and saves one. The lookup is
 * lazy, but uniqueId reads deviceId while the object is being built, so the lookup runs at
 * construction.
 */
package net.fenvinex.android.architecture.core

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import androidx.core.content.edit

@SuppressLint("HardwareIds")
class DeviceIdProvider(private val context: Context, type: String) {
    private val prefs by lazy { context.getSharedPreferences("device_pref", Context.MODE_PRIVATE) }
    private val lazyDeviceId: String by lazy {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?:
                prefs.getString("generated_device_id", null) ?:
                generateRandomId().also {
                    prefs.edit {
                        putString("generated_device_id", it)
                    }
                }

        deviceId
    }

    val deviceId: String
        get() = lazyDeviceId

    /**
     * Prefixes the id with type; type "push" and id "abc" give "push_abc".
     */
    private val uniqueId = "${type}_${deviceId}"

    fun getUniqueId() = uniqueId

    private fun generateRandomId(): String {
        // Gives "unknown_<millis>_<n>" with n from 0 to 9999.
        return "unknown_${System.currentTimeMillis()}_${(Math.random() * 10000).toInt()}"
    }

    companion object
}
