/*
 * Gathers the device, app and session identity attached to each log record and builds
 * EnvironmentLog instances from it. Identifiers are resolved once at construction, and some are
 * persisted in private shared preferences. The instance also observes the process lifecycle to
 * track foreground or background state, and createLog combines all of this with a fresh timestamp
 * and a rising sequence number.
 */
package net.fenvinex.android.logcollector.internal

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.provider.Settings

import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

import net.fenvinex.android.logcollector.internal.model.AppState
import net.fenvinex.android.logcollector.internal.model.Dimension
import net.fenvinex.android.logcollector.internal.model.EnvironmentLog

@SuppressLint("HardwareIds")
internal class Environment(
        private val application: Application,
        private val serviceName: String,
        private val platform: String
) : LifecycleObserver {
    /**
     * Volatile so values written on one thread are seen by createLog running on another.
     */
    @Volatile
    private var userId: String? = null
    @Volatile
    private var appVersion: String? = null
    @Volatile
    private var dimensions: List<Dimension> = emptyList()
    @Volatile
    private var appState: AppState = AppState.FOREGROUND

    /**
     * Must be declared before deviceId and globalId, because property initializers run in
     * declaration order and both of them read preferences.
     */
    private val preferencesLazy = lazy {
        application.getSharedPreferences("net.fenvinex.android.logcollector.env_pref", Context.MODE_PRIVATE)
    }
    private val preferences get() = preferencesLazy.value

    /**
     * Resolution order is the system ANDROID_ID, then a UUID stored earlier, and otherwise a new
     * UUID saved for later instances.
     */
    private val deviceId = run {
        var id = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        if (id != null) return@run id

        id = preferences.getString("generated_device_id", null)
        if (id != null) return@run id

        id = generateUuid()
        // edit without commit = true writes through apply, asynchronously, so the id is returned
        // before it reaches disk.
        preferences.edit {
            putString("generated_device_id", id)
        }
        id
    }

    private val globalId = run {
        var id = preferences.getString("global_id", null)
        if (id != null) return@run id

        id = generateUuid()
        preferences.edit {
            putString("global_id", id)
        }
        id
    }
    /**
     * New on each construction, unlike globalId, which survives restarts through preferences.
     */
    private val sessionId = generateUuid()
    /**
     * incrementAndGet makes the first seqNo 1 and gives each call a distinct number, even across
     * threads.
     */
    private val sequence = AtomicLong()
    /**
     * For example, on SDK level 29 the field Q matches, giving "Android Q".
     */
    private val osVersion: String = "Android " + getOsCodeName()

    init {
        // After registration, process-wide ON_START and ON_STOP drive onStart and onStop; appState
        // stays FOREGROUND until the first ON_STOP.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun generateUuid() = UUID.randomUUID().toString()

    // The last VERSION_CODES field matching the running SDK level wins
    private fun getOsCodeName(): String {
        var codeName = "UNKNOWN"
        for (field in VERSION_CODES::class.java.fields) {
            // A failing field is logged and skipped; if no field matches, UNKNOWN is returned.
            try {
                if (field.getInt(VERSION_CODES::class.java) == SDK_INT) {
                    codeName = field.name
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return codeName
    }

    fun createLog(message: String? = null) = EnvironmentLog(
            version = 1,
            serviceName = serviceName,
            platform = platform,
            createdAt = Date().time,
            seqNo = sequence.incrementAndGet(),
            tid = message,
            os = osVersion,
            uid = appVersion,
            gid = globalId,
            sid = sessionId,
            deviceId = deviceId,
            state = appState,
            username = userId,
            dimension = dimensions
    )

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        appState = AppState.FOREGROUND
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        appState = AppState.BACKGROUND
    }
}
