/*
 * Turns S3 transfer state changes into a WorkManager result: a COMPLETED or FAILED transfer stores
 * success or failure in the shared holder and wakes every thread waiting on the worker's lock.
 * Other states, progress and errors store nothing, and errors are only logged.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import androidx.work.ListenableWorker
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import kotlin.jvm.internal.Ref
import net.fenvinex.android.architecture.core.Logger

/**
 * [AwsUploadWorker]의 업로드 결과를 받아 저장하고, 기다리는 worker를 깨운다.
 */
class AwsUploadListener(
    private val worker: AwsUploadWorker,
    private val outputHolder: Ref.ObjectRef<ListenableWorker.Result>
) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState?) {
        when (state) {
            TransferState.COMPLETED -> finish(ListenableWorker.Result.success())
            TransferState.FAILED -> finish(ListenableWorker.Result.failure())
            else -> Unit
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) = Unit

    override fun onError(id: Int, ex: Exception?) {
        Logger.error("AwsUploadWorker", "upload($id) error", ex)
    }

    private fun finish(result: ListenableWorker.Result) {
        // The write happens under the same lock the worker waits on, and the notify comes after
        // it, so a woken waiter finds the result already set.
        synchronized(worker.lock) {
            outputHolder.element = result
            (worker.lock as Object).notifyAll()
        }
    }
}
