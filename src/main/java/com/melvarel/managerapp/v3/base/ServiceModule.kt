/*
 * Supplies Dagger bindings for app-wide services. Most are held once per AppScope component: a
 * list gathering seven Loadable services, an event bus, an experiment API built through
 * AbTestModule's chain, and a ViewModelFactory built from the application's component. The
 * RemoteConfigSource binding simply forwards the RemoteConfig instance.
 */
package com.melvarel.managerapp.v3.base
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

import android.content.Context
import app.network.NetworkComponent
import com.melvarel.managerapp.v3.common.service.AppPreferences
import com.melvarel.managerapp.v3.common.service.di.AbTestModule
import com.melvarel.managerapp.v3.common.service.di.ExperimentApi
import com.melvarel.managerapp.v3.common.service.ForegroundNotifier
import com.melvarel.managerapp.v3.common.service.NotificationGenerator
import com.melvarel.managerapp.v3.common.service.RemoteConfig
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigSource
import dagger.Module
import dagger.Provides
import net.fenvinex.android.lastmile.common.base.Loadable
import net.fenvinex.android.lastmile.common.common.service.BackgroundHelper
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor
import net.fenvinex.android.lastmile.common.common.service.TextToSpeaker

/**
 * Singleton components
 *
 * Dagger 2 module puts related dependent objects.
 */

@Module
class ServiceModule {
    @Provides
    @AppScope
    fun provideCommonServices(
        notificationService: ForegroundNotifier,
        connectivityService: NetworkStateMonitor,
        notificationGenerator: NotificationGenerator,
        textToSpeech: TextToSpeaker,
        localConfig: AppPreferences,
        foregroundChecker: ForegroundChecker,
        dndCheckService: BackgroundHelper
    ): List<Loadable> {
        // Keeps the parameter order, so whatever iterates the list sees the services in this
        // sequence.
        return listOf(
            notificationService,
            connectivityService,
            notificationGenerator,
            textToSpeech,
            localConfig,
            foregroundChecker,
            dndCheckService
        )
    }

    @Provides
    @AppScope
    fun provideEventBus(): Bus {
        // ThreadEnforcer.ANY lets Otto accept register and post calls from any thread, and
        // handlers run on the posting thread.
        return Bus(ThreadEnforcer.ANY)
    }

    @Provides
    @AppScope
    fun provideExperimentApi(context: Context, network: NetworkComponent): ExperimentApi = AbTestModule().run {
        provideAbTestApi(provideRetrofit(provideOkHttpClient(network.getClient(), context), provideMoshi(), provideErrorHandlingCallAdapterFactory()))
    }

    @Provides
    fun provideRemoteConfigSource(remoteConfig: RemoteConfig): RemoteConfigSource = remoteConfig

    @AppScope
    @Provides
    fun provideAppStateHolder(application: ManagerApplication): ViewModelFactory {
        return ViewModelFactory(application.component)
    }
}
