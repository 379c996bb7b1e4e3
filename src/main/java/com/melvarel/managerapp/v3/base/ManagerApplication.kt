package com.melvarel.managerapp.v3.base

import android.content.pm.ApplicationInfo
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.ListenableWorker
import com.melvarel.managerapp.v3.common.service.AppPreferences
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import javax.inject.Provider
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.base.CommonApplication
import net.fenvinex.android.lastmile.common.base.Loadable
import net.fenvinex.android.lastmile.common.base.MapWorkerFactory

/**
 * The application: builds the one [ApplicationComponent] and hands it to the screens as [component], starts the
 * services that load with the app, and gives WorkManager the workers' factories.
 */
class ManagerApplication : CommonApplication(), Configuration.Provider {

    lateinit var component: ApplicationComponent
        private set

    @Inject
    lateinit var loadables: List<@JvmSuppressWildcards Loadable>

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<ManagerWorkerFactory>>

    @Inject
    lateinit var commonWorkerFactory: MapWorkerFactory

    override fun applicationInjector() = ApplicationComponent.createApplicationComponent(this).also { component = it }

    override fun onCreate() {
        super.onCreate()
        Logger.setLogger(CrashlyticsLogTree(deviceIdProvider.deviceId, (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0))
        RxJavaPlugins.setErrorHandler(ErrorLogger())
        AppCompatDelegate.setDefaultNightMode(appPreferences.nightMode.value)
        loadables.forEach { it.startLoading() }
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(AppWorkerFactory(workerFactories, commonWorkerFactory)).build()
}
