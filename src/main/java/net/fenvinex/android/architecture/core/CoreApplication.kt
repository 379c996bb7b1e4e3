/*
 * A base Application that, once Dagger has injected it, starts Firebase, turns on the debug tools,
 * and then sets up Analytics with the injected device id. Subclasses can override each step.
 */
package net.fenvinex.android.architecture.core

import com.google.firebase.FirebaseApp
import dagger.android.support.DaggerApplication
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.StrictMode
import android.webkit.WebView
import com.facebook.stetho.Stetho
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmField

abstract class CoreApplication : DaggerApplication() {
    /**
     * Both flags use the same named qualifier, so they always receive the same injected value.
     */
    @Inject
    @field:Named("enabled")
    @JvmField
    var stethoEnabled = false

    @Inject
    @field:Named("enabled")
    @JvmField
    var strictModeEnabled = false

    @Inject
    lateinit var deviceIdProvider: DeviceIdProvider

    open fun initAnalytics(deviceId: String) {
        Analytics.init2(this, deviceId)
    }

    open fun initLibraries() {
        FirebaseApp.initializeApp(this)
    }

    open fun configureDebugTools() {
        // WebView debugging follows the debuggable flag of the app, not the injected flags.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            try {
                WebView.setWebContentsDebuggingEnabled(true)
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.warn("CoreApplication", "Failed to set web contents debugging enabled", e)
            }

        }

        if (stethoEnabled) {
            Stetho.initializeWithDefaults(this)
        }

        if (strictModeEnabled) {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy
                    .Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .detectCustomSlowCalls()
                    .penaltyLog()
                    .build())
        }
    }

    override fun onCreate() {
        // The superclass injects the fields here, so this call must come before any use of them.
        // Firebase starts before Analytics, whose tracker fetches FirebaseAnalytics when it is
        // built.
        super.onCreate()
        initLibraries()
        configureDebugTools()
        initAnalytics(deviceIdProvider.deviceId)
    }

    companion object
}
