/*
 * Repeats a Completable task on a fixed delay until stopped, with synchronized start, stop and
 * reset controlling one subscription. Each run sets taskRunning while it is active; once it ends,
 * the chain waits intervalMillis and subscribes again. A failing run is treated as completed when
 * FLAG_RETRY_ON_ERROR is set; otherwise it ends the chain and calls stop.
 */
package net.fenvinex.android.lastmile.common.common.service

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.Logger
import java.util.concurrent.TimeUnit

open class PollingManager constructor(
    var intervalMillis: Long,
    task: Completable,
    flags: Int = 0
) {

    /**
     * Flags form a bitmask: passing 3 enables both reset on start and retry on error.
     */
    private val resetOnStart = flags and FLAG_RESET_ON_START > 0

    private val retryOnError = flags and FLAG_RETRY_ON_ERROR > 0

    private var taskRunning = false

    @Volatile
    private var polling = false

    private var subscription: Disposable? = null

    private val pollingTask =
        task
            .doOnSubscribe { markTaskSubscribed() }
            .doFinally { markTaskCompleted() }
            .onErrorComplete {
                // Returning false passes the error on, which ends the repeat loop.
                Logger.warn(TAG, "Failed to complete task", it); retryOnError
            }
            .toFlowable<Any>()
            // Runs the task again once the interval has passed after each run.
            .repeatWhen { handler -> Flowable.defer { handler.delay(intervalMillis, TimeUnit.MILLISECONDS) } }
            .ignoreElements()
            .onErrorComplete { stop(); true }
            .doOnSubscribe { logPollingStarted() }
            .doFinally { logPollingFinished() }

    private fun logPollingFinished() {
        Logger.info(TAG, "Polling finished")
    }

    private fun logPollingStarted() {
        Logger.info(TAG, "Polling started")
    }

    private fun markTaskCompleted() {
        taskRunning = false
        Logger.info(TAG, "Task completed")
    }

    private fun markTaskSubscribed() {
        taskRunning = true
        Logger.info(TAG, "Task subscribed")
    }

    @Synchronized
    fun reset(force: Boolean = false) {
        if (!polling) {
            return
        }
        // Without force, a run in progress is left alone.
        if (!force && taskRunning) {
            return
        }
        Logger.info(TAG, "Polling reset")
        subscription?.dispose()
        // Resubscribing runs the task at once and restarts the interval.
        subscription = pollingTask.subscribe()
    }

    @Synchronized
    fun start() {
        if (polling) {
            if (resetOnStart) {
                reset()
            }
            return
        }
        Logger.info(TAG, "Polling started")
        polling = true
        subscription = pollingTask.subscribe()
    }

    @Synchronized
    fun stop() {
        if (!polling) {
            return
        }
        polling = false
        subscription?.dispose()
    }

    companion object {

        private const val TAG = "PollingManager"

        const val FLAG_RESET_ON_START = 1 shl 0

        const val FLAG_RETRY_ON_ERROR = 1 shl 1

    }

}
