/*
 * Schedules a network-constrained periodic job through WorkManager, and on each run starts and
 * then stops a LogCollector session, turning the outcome into a WorkManager result. Scheduling is
 * keyed by a unique name, and the worker reports completion asynchronously through a
 * ListenableFuture instead of blocking.
 */
package net.fenvinex.android.logcollector.internal

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.environment.LogCollector

import com.google.common.util.concurrent.ListenableFuture

import timber.log.Timber

import java.util.concurrent.TimeUnit

class PeriodicFlushWorker(
        context: Context,
        params: WorkerParameters
) : ListenableWorker(context, params) {
    companion object Scheduler {
        fun enqueue(context: Context): Operation {
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            // Repeats every 15 minutes
            val request = PeriodicWorkRequestBuilder<PeriodicFlushWorker>(900000L, TimeUnit.MILLISECONDS)
                    .addTag("PeriodicFlushWorker")
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()
            // KEEP leaves an already scheduled job with this name in place and drops the new
            // request, so repeated enqueue calls do not reset the schedule.
            return WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork("net.fenvinex.android.logcollector.PeriodicFlushWorker", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }

    /**
     * stopSession runs only after startSession succeeds; both share one failure handler, so a
     * failure at either step ends the work.
     */
    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
        val failureCallback: (Throwable) -> Unit = { t ->
            if (t is CollectorException && t.isRecoverable) {
                Timber.e(t, "work($id) failed with exception. Retry later")
                completer.set(Result.retry())
            } else {
                Timber.e(t, "work($id) failed with exception")
                completer.set(Result.failure())
            }
        }
        LogCollector.startSession({
            LogCollector.stopSession({
                completer.set(Result.success())
            }, failureCallback)
        }, failureCallback)
    }

}
