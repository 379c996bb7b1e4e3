/*
 * Base for RxJava workers that wraps performRxWork with start and finish logging and turns any
 * error into a result. Network-type ApiExceptions and timeouts become retry; every other error
 * becomes failure, so createWork itself never emits an error.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.network.ApiException
import app.network.TimeoutChecker
import io.reactivex.Single
import net.fenvinex.android.architecture.core.Logger

abstract class RobustRxWorker(
    context: Context,
    params: WorkerParameters,
    protected val tag: String
) : RxWorker(context, params) {

    abstract fun getWorkName(): String

    /**
     * defer calls performRxWork only on subscribe, so exceptions it throws synchronously become
     * errors handled by onErrorReturn.
     */
    override fun createWork(): Single<ListenableWorker.Result> =
        Single.defer(::performRxWork)
            .doOnSubscribe { Logger.debug(tag, "work(${getWorkName()}) started") }
            .doOnSuccess { Logger.debug(tag, "work(${getWorkName()}) finished with result: $it") }
            .onErrorReturn {
                // && binds tighter than ||, so this means a NETWORK-kind ApiException, or any
                // throwable TimeoutChecker counts as a timeout.
                if (it is ApiException && it.kind == ApiException.ErrorKind.NETWORK || TimeoutChecker.isTimeout(it)) {
                    Logger.warn(tag, "work failed caused by network issue. Retry later")
                    ListenableWorker.Result.retry()
                } else {
                    Logger.error(tag, "work failed with exception", it)
                    ListenableWorker.Result.failure()
                }
            }

    protected abstract fun performRxWork(): Single<ListenableWorker.Result>
}
