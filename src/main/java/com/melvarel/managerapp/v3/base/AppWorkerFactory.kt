/*
 * Creates WorkManager workers by first asking a shared map-based factory. When that returns null
 * or throws, it falls back to a map from worker class to a provider of ManagerWorkerFactory, and
 * it logs a failure only when neither path yields a worker.
 */
package com.melvarel.managerapp.v3.base

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.base.MapWorkerFactory

class AppWorkerFactory constructor(
    private val factories: Map<Class<out ListenableWorker>, Provider<ManagerWorkerFactory>>,
    private val commonWorkerFactory: MapWorkerFactory
) : WorkerFactory() {
    companion object {
        const val TAG = "AppWorkerFactory"
    }

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        // Kept so that the last failure can be logged when no worker could be created
        var error: Exception? = null
        // In the fallback, the named class is loaded and the first map entry whose key is that
        // class or a subclass of it wins. No match throws IllegalArgumentException, which is
        // caught below along with any class-loading error.
        val worker = try {
            commonWorkerFactory.createWorker(appContext, workerClassName, workerParameters)
        } catch (ex: Exception) {
            error = ex
            null
        } ?: try {
            (factories.entries
                .firstOrNull { entry -> Class.forName(workerClassName).isAssignableFrom(entry.key) }
                ?.value
                ?: throw IllegalArgumentException("unknown worker class name: $workerClassName"))
                .get().createWorker(appContext, workerParameters)
        } catch (ex: Exception) {
            error = ex
            null
        }

        // When the common factory threw but the map succeeded, the earlier error is still held,
        // yet nothing is logged.
        if (worker == null) {
            Logger.warn(TAG, "Failed to create worker", error)
        }
        return worker
    }
}
