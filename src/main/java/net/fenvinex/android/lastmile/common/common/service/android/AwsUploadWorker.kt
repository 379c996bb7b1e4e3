/*
 * Uploads a local file to an object key with a transfer utility and blocks the worker thread until
 * the result holder is filled. performWork starts the upload, hands an AwsUploadListener this
 * worker and the holder, then waits on lock until the holder is set. onStopped cancels the
 * transfer through cancelAction, which exists only once the upload has started.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import java.io.File
import kotlin.jvm.internal.Ref
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.common.service.TransferUtilityProvider
import org.json.JSONException

class AwsUploadWorker constructor(
    context: Context,
    params: WorkerParameters
) : RobustWorker(context, params, TAG) {

    companion object {
        private const val TAG = "AwsUploadWorker"
    }

    /**
     * Monitor shared with the listener: performWork waits on it, so whoever stores the result must
     * notify on it, or the worker thread stays blocked.
     */
    internal val lock = Object()
    /**
     * Null until performWork has started the upload, so a stop before that point cancels nothing.
     */
    private var cancelAction: (() -> Unit)? = null

    override fun getWorkName(): String = inputData.getString("work_name") ?: id.toString()

    override fun onStopped() {
        super.onStopped()

        try {
            // A throw from the cancel is logged and not rethrown, so it cannot break the stop.
            cancelAction?.invoke()
        } catch (t: Throwable) {
            Logger.error(tag, "Failed to cancel task.", t)
        }
    }

    @Throws(InterruptedException::class, JSONException::class)
    override fun performWork(): ListenableWorker.Result {
        // A missing key or path throws here, and RobustWorker.doWork turns that into
        // Result.failure().
        val objectKey: String = inputData.getString("key") ?: throw IllegalArgumentException("key should not be null")
        val path: String = inputData.getString("path") ?: throw IllegalArgumentException("file should not be null")
        val file = File(path)

        val output = Ref.ObjectRef<ListenableWorker.Result>()

        val transferUtility = TransferUtilityProvider.createTransferUtility(applicationContext)
        val observer = transferUtility.upload(objectKey, file)
        observer.setTransferListener(
            AwsUploadListener(
                worker = this,
                outputHolder = output
            )
        )

        // Set after the listener is attached; it cancels by the observer's id, so it targets only
        // this upload.
        cancelAction = {
            transferUtility.cancel(observer.id)
        }

        // Block until the transfer listener has stored a result.
        synchronized(lock) {
            // The loop rechecks the holder after each wake-up, so a spurious wake-up or a notify
            // that ran before the result was stored does not end the wait early.
            while (output.element == null) {
                (lock as Object).wait()
            }
        }

        return output.element ?: throw IllegalArgumentException("Required value was null.")
    }
}
