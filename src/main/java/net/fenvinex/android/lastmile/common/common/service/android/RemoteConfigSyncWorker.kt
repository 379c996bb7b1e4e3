/*
 * Pulls remote config in the background once a network is available. enqueueSync builds a one-off
 * request carrying the immediate flag, and performRxWork reads the flag back and passes it to
 * RemoteConfigSource.fetch. A false result asks WorkManager to retry; a thrown error goes through
 * RobustRxWorker's mapping.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.Single
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigSource

class RemoteConfigSyncWorker constructor(
    context: Context,
    params: WorkerParameters,
    private val remoteConfig: RemoteConfigSource
) : RobustRxWorker(context, params, TAG) {

    companion object {
        private const val TAG = "RemoteConfigSyncWorker"

        /**
         * Synchronized on the companion, so concurrent callers build and enqueue their requests
         * one at a time.
         */
        @Synchronized
        fun enqueueSync(context: Context, immediate: Boolean = false) {
            val workManager: WorkManager = WorkManager.getInstance(context)
            val data = Data.Builder().run {
                put("immediate", immediate)
                build()
            }
            val constraints = Constraints.Builder().run {
                setRequiredNetworkType(NetworkType.CONNECTED)
                build()
            }
            val workRequest = OneTimeWorkRequest.Builder(RemoteConfigSyncWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .addTag(TAG)
                .build()

            // REPLACE cancels a pending or running sync under the same name, so only the last
            // enqueued immediate flag is used.
            workManager.enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, workRequest)

            Logger.debug(TAG, "work(${workRequest.id}: immediate$immediate) enqueued")
        }
    }

    /**
     * The unique work name is TAG for every request, so the request id is what tells runs apart in
     * the logs.
     */
    override fun getWorkName(): String = id.toString()

    override fun performRxWork(): Single<ListenableWorker.Result> {
        val immediate = inputData
            .getBoolean("immediate", false)

        return remoteConfig
            .fetch(immediate)
            .map { isSuccess ->
                if (isSuccess) ListenableWorker.Result.success() else ListenableWorker.Result.retry()
            }
    }
}
