/*
 * Runs ExperimentConfig.sync as a one-time WorkManager job, built through an assisted-injection
 * Factory. enqueue schedules it as unique work named TAG with REPLACE, so a new request replaces
 * any pending or running one. It also requires a connected network before the job can start.
 * performRxWork maps the sync's completion to Result.success; what happens when the sync fails is
 * left to RobustRxWorker.
 */
package com.melvarel.managerapp.v3.common.service.android

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.melvarel.managerapp.v3.base.ManagerWorkerFactory
import com.melvarel.managerapp.v3.common.service.ExperimentConfig
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import io.reactivex.Single
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.common.service.android.RobustRxWorker

/** Syncs the A/B experiment treatments ([ExperimentConfig.sync]) in the background. */
class ExperimentConfigSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val experimentConfig: ExperimentConfig
) : RobustRxWorker(context, params, TAG) {

    @AssistedInject.Factory
    interface Factory : ManagerWorkerFactory

    /**
     * The name comes from this request's own id, which is different for every request, unlike the
     * fixed unique-work name TAG that enqueue uses.
     */
    override fun getWorkName(): String = id.toString()

    override fun performRxWork(): Single<Result> = experimentConfig.sync().toSingleDefault(Result.success())

    companion object {
        private const val TAG = "ExperimentConfigSyncWorker"

        @JvmStatic
        fun enqueue(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                TAG, ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<ExperimentConfigSyncWorker>()
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .addTag(TAG)
                    .build()
            )
            Logger.debug(TAG, "work enqueued")
        }
    }
}
