package com.melvarel.managerapp.v3.base

import androidx.work.ListenableWorker
import com.squareup.inject.assisted.dagger2.AssistedModule
import dagger.Module
import dagger.multibindings.Multibinds

/** Binds the AssistedInject factories (view models, workers) and declares the map of the workers' factories. */
@AssistedModule
@Module(includes = [AssistedInject_AppAssistedModule::class])
abstract class AppAssistedModule {
    @Multibinds
    abstract fun workerFactories(): Map<Class<out ListenableWorker>, ManagerWorkerFactory>
}
