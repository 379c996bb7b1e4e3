/*
 * onCreate reads the injected fields only after super.onCreate(). With them it sets up logging,
 * the Rx error handler and night mode, and starts every Loadable. It then registers a bus
 * subscriber that queues workers on log-in and before log-out, and reopens the login after a
 * log-out. getWorkManagerConfiguration gives WorkManager a factory that combines the per-class
 * worker factories with the common one.
 */
package com.melvarel.managerapp.v3.base

import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.ListenableWorker
import com.melvarel.managerapp.v3.common.model.event.LoginEvent
import com.melvarel.managerapp.v3.common.model.event.LogoutEvent
import com.melvarel.managerapp.v3.common.model.event.WillLogoutEvent
import com.melvarel.managerapp.v3.common.service.AppPreferences
import com.melvarel.managerapp.v3.common.service.android.DeviceRegistrationWorker
import com.melvarel.managerapp.v3.common.service.android.LocalConfigLoggingWorker
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import javax.inject.Provider
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.base.CommonApplication
import net.fenvinex.android.lastmile.common.base.Loadable
import net.fenvinex.android.lastmile.common.base.MapWorkerFactory

/**
 * The application: builds the one [ApplicationComponent] and hands it to the screens as [component], starts the
 * services that load with the app, gives WorkManager the workers' factories, and follows log-ins and log-outs.
 */
class ManagerApplication : CommonApplication(), Configuration.Provider {

    /**
     * Reading it before applicationInjector has run throws, as for any unset lateinit.
     */
    lateinit var component: ApplicationComponent
        private set

    @Inject
    lateinit var loadables: List<@JvmSuppressWildcards Loadable>

    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Keyed by worker class, holding providers so a worker's factory is created only when that
     * worker is requested.
     */
    @Inject
    lateinit var workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<ManagerWorkerFactory>>

    @Inject
    lateinit var commonWorkerFactory: MapWorkerFactory

    @Inject
    lateinit var bus: Bus

    // nothing else logs the settings of a new log-in, unregisters the device of a log-out or shows the login again
    private val sessionSubscriber = object : Any() {
        @Subscribe
        fun onLoginEvent(event: LoginEvent) =
            LocalConfigLoggingWorker.enqueue(this@ManagerApplication, appPreferences, deviceIdProvider, event.account)

        @Subscribe
        fun onWillLogoutEvent(event: WillLogoutEvent) {
            // Only an event that carries an account queues the REMOVE; the worker needs that
            // account's token.
            event.account?.let { DeviceRegistrationWorker.enqueue(this@ManagerApplication, it, DeviceRegistrationWorker.Action.REMOVE) }
        }

        @Subscribe
        fun onLogoutEvent(event: LogoutEvent) {
            // Reopens the login in a cleared task only when the cause asks for it and an activity
            // is still on the stack. FLAG_ACTIVITY_NEW_TASK is required because the start comes
            // from the application context.
            if (event.cause.moveToLoginIfPossible && activityStack.isNotEmpty()) startActivity(NavigationIntents.createIntent(
                this@ManagerApplication, NavigationRoute.Login(clearTask = true)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Stores the component as it is built, so component is set as soon as the graph exists.
     */
    override fun applicationInjector() = ApplicationComponent.createApplicationComponent(this).also { component = it }

    override fun onCreate() {
        // Runs first, since the fields used below are read only after the base onCreate.
        super.onCreate()
        // The log tree gets the device id and whether the app is debuggable, taken from the
        // FLAG_DEBUGGABLE bit of the application flags.
        Logger.setLogger(CrashlyticsLogTree(deviceIdProvider.deviceId, (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0))
        // Errors that RxJava cannot deliver to a subscriber go to ErrorLogger instead of the
        // default handler.
        RxJavaPlugins.setErrorHandler(ErrorLogger())
        AppCompatDelegate.setDefaultNightMode(appPreferences.nightMode.value)
        loadables.forEach { it.startLoading() }
        // Registered last, after the loadables have started, so session events are handled from
        // here on.
        bus.register(sessionSubscriber)
    }

    /**
     * WorkManager reads this configuration; AppWorkerFactory receives both the per-class factories
     * and the common one.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(AppWorkerFactory(workerFactories, commonWorkerFactory)).build()
}
