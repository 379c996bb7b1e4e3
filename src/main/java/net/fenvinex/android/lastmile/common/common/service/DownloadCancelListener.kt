/*
 * Cancel handler for the APK download progress dialog. When the dialog is cancelled, it stops
 * listening for download broadcasts, removes the queued download from DownloadManager and reports
 * the cancellation to the optional update listener. Of its constructor arguments, only the dialog,
 * the download manager, the APK info, the listener and the receiver are kept.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.app.DownloadManager
import android.content.DialogInterface
import android.app.ProgressDialog

internal class DownloadCancelListener(
    private val progressDialog: ProgressDialog,
    appUpdater: AppUpdater,
    title: String?,
    message: String?,
    flag: Boolean,
    holder: DisposableHolder,
    private val downloadManager: DownloadManager,
    private val apkInfo: AppUpdater.ApkInfo,
    private val listener: AppUpdater.UpdateListener?,
    private val receiver: DownloadReceiver
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface) {
        try {
            // The receiver may already have unregistered itself after a finished or failed
            // download, and Android throws on a second unregister, so the exception is swallowed.
            progressDialog.context.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
        // Removing by the stored download id cancels the transfer if it is running and deletes any
        // partial file.
        downloadManager.remove(apkInfo.downloadId)
        listener?.onCanceled()
    }
}
