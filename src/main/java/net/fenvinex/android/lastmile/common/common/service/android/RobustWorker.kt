/*
 * Base for blocking workers that logs the start and result of performWork and turns any Throwable
 * it throws into failure. Unlike RobustRxWorker, it never returns retry for errors.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import net.fenvinex.android.architecture.core.Logger
import org.json.JSONException

abstract class RobustWorker(
    context: Context,
    params: WorkerParameters,
    protected val tag: String
) : Worker(context, params) {

    abstract fun getWorkName(): String

    override fun doWork(): ListenableWorker.Result {
        // Catching Throwable also catches InterruptedException, so a worker interrupted while
        // blocked ends with failure.
        return try {
            Logger.debug(tag, "work(${getWorkName()}) started")
            val result = performWork()
            Logger.debug(tag, "work(${getWorkName()}) finished with result: $result")
            return result
        } catch (t: Throwable) {
            Logger.error(tag, "work failed with exception", t)
            ListenableWorker.Result.failure()
        }
    }

    @Throws(InterruptedException::class, JSONException::class)
    protected abstract fun performWork(): ListenableWorker.Result
}
