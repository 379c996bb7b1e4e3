package com.melvarel.managerapp.v3.common.service.android

import androidx.work.ListenableWorker
import com.melvarel.managerapp.v3.base.ManagerWorkerFactory
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.reflect.KClass

/** Key of the workers' factories in the map `AppWorkerFactory` takes. */
@MapKey
annotation class WorkerKey(val value: KClass<out ListenableWorker>)

/** The app's workers by class, for `AppWorkerFactory` (their `Factory`s come from `AppAssistedModule`). */
@Module
abstract class WorkerModule {
    @Binds @IntoMap @WorkerKey(DeviceRegistrationWorker::class)
    abstract fun deviceRegistrationWorker(factory: DeviceRegistrationWorker.Factory): ManagerWorkerFactory

    @Binds @IntoMap @WorkerKey(ExperimentConfigSyncWorker::class)
    abstract fun experimentConfigSyncWorker(factory: ExperimentConfigSyncWorker.Factory): ManagerWorkerFactory

    @Binds @IntoMap @WorkerKey(LocalConfigLoggingWorker::class)
    abstract fun localConfigLoggingWorker(factory: LocalConfigLoggingWorker.Factory): ManagerWorkerFactory
}
