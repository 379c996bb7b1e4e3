/*
 * Downloads and installs an app update, or opens the store listing when no direct download link is
 * given. startUpdate picks the path: a null URL or one containing "play.google.com" opens the
 * store. Otherwise it checks the unknown-sources install grant (API 26+), then storage
 * permissions, re-entering itself once each is resolved. Once both are held, it enqueues a
 * DownloadManager download into the external cache and shows a progress dialog whose show listener
 * polls the download every 100 ms. Each poll maps the download's status to a DownloadState that
 * redraws the dialog. pendingPayload carries the request across the trip to the settings screen,
 * and onActivityResult resumes it.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import com.melvarel.managerapp.R
import app.text.AppUtils
import android.app.ProgressDialog
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import net.fenvinex.android.architecture.core.Logger
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The host activity has to forward its onActivityResult calls here, or an update held while the
 * user visits the unknown-sources settings screen is never resumed.
 */
class AppUpdater(
    internal val activity: AppCompatActivity,
    internal val appName: String,
    private val dialogManager: DialogManager,
    private val toaster: ToastManager
) {

    /**
     * Built on first use, which only happens in the branch that still needs storage permissions.
     */
    private val rxPermission: RxPermissions by lazy { RxPermissions(activity) }

    /**
     * Set only while the unknown-sources settings screen is open. It is cleared at the start of
     * every startUpdate and when the user comes back without granting the permission.
     */
    private var pendingPayload: UpdatePayload? = null

    /**
     * In this class, onCanceled fires when a needed permission is refused, onStoreOpened after the
     * store intent is launched, and onError when the permission request or the progress stream
     * fails.
     */
    interface UpdateListener {
        fun onCanceled()
        fun onStoreOpened()
        fun onError(throwable: Throwable)
    }

    /**
     * Reacts only to ACTION_MANAGE_UNKNOWN_APP_SOURCE. It ignores resultCode and data, and decides
     * by checking the install permission again. With no pending payload, nothing happens.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ACTION_MANAGE_UNKNOWN_APP_SOURCE -> {
                pendingPayload?.let {
                    if (lacksInstallPermission()) {
                        pendingPayload = null
                        it.updateListener?.onCanceled()
                    } else {
                        // startUpdate clears pendingPayload first, so a repeated result for the
                        // same request finds nothing to resume.
                        startUpdate(it.versionName, it.releaseNotes, it.downloadUrl, it.cancelable, it.updateListener)
                    }
                }
            }
        }
    }

    /**
     * Always false below API 26, so older devices go straight on to the storage check.
     */
    private fun lacksInstallPermission() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()

    @SuppressLint("CheckResult")
    fun startUpdate(
        versionName: String?,
        releaseNotes: String?,
        downloadUrl: String?,
        cancelable: Boolean,
        updateListener: UpdateListener?
    ) {
        // Drops any payload left from an earlier call, so a later settings result cannot resume a
        // stale request.
        pendingPayload = null

        // if download url is known
        if (downloadUrl != null && !downloadUrl.contains("play.google.com")) {
            // check permission
            if (lacksInstallPermission()) {
                // Saved before leaving the app; onActivityResult replays these exact arguments.
                pendingPayload = UpdatePayload(versionName, releaseNotes, downloadUrl, cancelable, updateListener)

                activity.startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.packageName)
                    ), ACTION_MANAGE_UNKNOWN_APP_SOURCE
                )
            } else if (AppUtils.hasWriteStoragePermission(activity) && AppUtils.hasReadStoragePermission(activity)) {
                // Reached only when the install grant and both storage permissions are held.
                val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // download apk file and install
                val downloadTitle = "${activity.getString(R.string.app_name)}${versionName?.let { " $it" }.orEmpty()}"
                val apkInfo = enqueueDownload(activity, downloadManager, downloadUrl, downloadTitle, releaseNotes)

                // The filter has no data part, so this receiver gets every download-complete
                // broadcast on the device, not only this download's.
                val downloadReceiver = DownloadReceiver(this, downloadManager, apkInfo, updateListener)
                activity.registerReceiver(
                    downloadReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )

                // Shared by the show listener, the cancel listener and the cleanup lambda, so each
                // of them sees the current progress subscription.
                val disposableHolder = DisposableHolder()

                // Starts indeterminate with max 100 until a Running state supplies real byte
                // counts.
                val dialog = ProgressDialog(activity).apply {
                    setTitle(downloadTitle)
                    setMessage(releaseNotes)
                    isIndeterminate = true
                    setCancelable(cancelable)
                    setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    max = 100

                    // Polling starts only once the dialog is actually shown.
                    setOnShowListener(DownloadShowListener(this, this@AppUpdater, downloadTitle, releaseNotes, cancelable, disposableHolder, downloadManager, apkInfo, updateListener, downloadReceiver))
                    setOnCancelListener(DownloadCancelListener(this, this@AppUpdater, downloadTitle, releaseNotes, cancelable, disposableHolder, downloadManager, apkInfo, updateListener, downloadReceiver))
                }

                dialogManager.showDialog(dialog,
                    {
                        // unregisterReceiver throws when the receiver is no longer registered; the
                        // exception is swallowed so cleanup can still dispose the subscription.
                        try {
                            activity.unregisterReceiver(downloadReceiver)
                        } catch (ignored: Exception) {
                        }
                        disposableHolder.disposable?.dispose()
                    })
            } else {
                // RxPermissions emits true only when both permissions are granted. The
                // subscription is dropped if the activity is destroyed before the user answers.
                rxPermission.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                    .bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY)
                    .subscribe(
                        {
                            if (it) {
                                // Re-enters from the top: the install grant is checked again, and
                                // this time the download branch is reached.
                                startUpdate(versionName, releaseNotes, downloadUrl, cancelable, updateListener)
                            } else {
                                updateListener?.onCanceled()
                            }
                        },
                        {
                            Logger.warn(TAG, "Failed to acquire permission", it)
                            toaster.toast(activity.getString(R.string.lastmile_common_app_updater_failed_to_acquire_permission, it.message), ToastManager.ToastLength.SHORT)
                            // notify to caller
                            updateListener?.onError(it)
                        }
                    )
            }
        } else {
            // open market if download url is not known
            val appPackageName = activity.packageName
            (Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            ).takeIf { it.resolveActivity(activity.packageManager) != null }
                ?: Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                )).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                activity.startActivity(this)
            }
            // notify to caller
            updateListener?.onStoreOpened()
        }
    }

    /**
     * interval ticks at once and then every 100 ms on its default background scheduler, so each
     * DownloadManager query runs off the main thread. takeUntil emits the matching Successful or
     * Failed state before completing, so the dialog still sees the final state. Results are
     * delivered on the main thread and stop at ON_DESTROY.
     */
    private fun createProgressStream(
        downloadManager: DownloadManager,
        downloadId: Long
    ): Observable<DownloadState> {
        return Observable
                .interval(0L, 100L, TimeUnit.MILLISECONDS)
                .map { queryState(downloadManager, downloadId) }
                .takeUntil(TerminalStateFilter)
                .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY)
    }

    private fun enqueueDownload(
        context: Context,
        downloadManager: DownloadManager,
        uriString: String,
        title: String?,
        description: String?
    ): ApkInfo {
        // externalCacheDir is null when external storage is unavailable; requireNotNull then
        // throws IllegalArgumentException to the caller.
        val cacheDir = requireNotNull(context.externalCacheDir)

        var fileName = uriString.split("/").findLast { it.isNotEmpty() } ?: "temp"
        if (!fileName.endsWith(".apk")) {
            fileName += ".apk"
        }

        val apkFile = File(cacheDir, fileName)
        val outputUri = Uri.fromFile(apkFile)
        // Removes a copy left by an earlier download, so the new download writes to the same path
        // afresh.
        if (apkFile.exists()) {
            apkFile.delete()
        }

        val requestUri = Uri.parse(uriString)
        val request = DownloadManager.Request(requestUri)
            .setDescription(description)
            .setTitle(title)
            .setDestinationUri(outputUri)

        // The returned id is what queryState filters on, and it travels in ApkInfo.
        val downloadId = downloadManager.enqueue(request)

        return ApkInfo(apkFile, downloadId)
    }

    /**
     * Reads the single row for downloadId. The result is Idle when there is no row or the status
     * is not recognised. The cursor is closed on both paths.
     */
    internal fun queryState(downloadManager: DownloadManager, downloadId: Long): DownloadState {
        val query = DownloadManager.Query().apply { setFilterById(downloadId) }
        var returnState: DownloadState = DownloadState.Idle
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val state = when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_PENDING -> {
                    DownloadState.Pending
                }
                DownloadManager.STATUS_RUNNING -> {
                    // Byte counts are read as Int and passed unchanged into Running, which feeds
                    // the dialog's max and progress.
                    val downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    DownloadState.Running(downloaded, total)
                }
                DownloadManager.STATUS_PAUSED -> {
                    // For paused and failed rows, COLUMN_REASON holds the code mapped through
                    // fromCode.
                    val reason = PauseReason.fromCode(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)))
                    DownloadState.Paused(reason)
                }
                DownloadManager.STATUS_FAILED -> {
                    val reason = FailureReason.fromCode(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)))
                    DownloadState.Failed(reason)
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    DownloadState.Successful
                }
                else -> {
                    DownloadState.Idle
                }
            }

            returnState = state
        }
        cursor.close()

        return returnState
    }

    /**
     * Runs on the main thread for each polled state. Failed shows a toast and closes the dialog;
     * the other states only rewrite its message and progress.
     */
    private fun updateDialog(dialog: ProgressDialog, state: DownloadState) {
        when (state) {
            is DownloadState.Failed -> {
                // Shows the enum name, for example INSUFFICIENT_SPACE.
                toaster.toast(activity.getString(R.string.lastmile_common_app_updater_status_failed_due_to, state.reason.toString()), ToastManager.ToastLength.SHORT)
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

            is DownloadState.Pending -> {
                dialog.setMessage(activity.getString(R.string.lastmile_common_app_updater_status_pending))
            }

            is DownloadState.Running -> {
                dialog.run {
                    setMessage(activity.getString(R.string.lastmile_common_app_updater_status_running))
                    isIndeterminate = false
                    // Switches to determinate bytes: 3,000,000 of 12,000,000 downloaded shows 25%.
                    max = state.total
                    progress = state.downloaded
                }
            }

            is DownloadState.Paused -> {
                // Appends the reason in parentheses, for example "(WAITING_FOR_NETWORK)".
                dialog.setMessage(activity.getString(R.string.lastmile_common_app_updater_status_paused) + "(${state.reason})")
            }

            is DownloadState.Successful -> {
                dialog.run {
                    setMessage(activity.getString(R.string.lastmile_common_app_updater_status_successful))
                    isIndeterminate = false
                    progress = 100
                }
            }

            is DownloadState.Idle -> {
                dialog.run {
                    setMessage(null)
                }
            }
        }
    }

    internal fun installApk(context: Context, authority: String, file: File) {
        Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setDataAndType(
                    FileProvider.getUriForFile(context, authority, file),
                    "application/vnd.android.package-archive"
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            }
        }.also {
            context.startActivity(it)
        }
    }

    // payload to resume update when permission request is handled
    private data class UpdatePayload(
        val versionName: String?,
        val releaseNotes: String?,
        val downloadUrl: String?,
        val cancelable: Boolean,
        val updateListener: UpdateListener?
    )

    /**
     * Pairs the destination file with the DownloadManager id that fills it.
     */
    internal data class ApkInfo(val file: File, val downloadId: Long)

    /**
     * Mirrors the DownloadManager status values, plus Idle for a missing row or an unknown status.
     */
    internal sealed class DownloadState {
        object Idle : DownloadState()
        object Pending : DownloadState()
        data class Paused(val reason: PauseReason) : DownloadState()
        data class Running(val downloaded: Int, val total: Int) : DownloadState()
        object Successful : DownloadState()
        data class Failed(val reason: FailureReason) : DownloadState()
    }

    enum class FailureReason(val code: Int) {
        UNKNOWN(DownloadManager.ERROR_UNKNOWN),
        UNHANDLED_HTTP_CODE(DownloadManager.ERROR_UNHANDLED_HTTP_CODE),
        HTTP_DATA_ERROR(DownloadManager.ERROR_HTTP_DATA_ERROR),
        TOO_MANY_REDIRECTS(DownloadManager.ERROR_TOO_MANY_REDIRECTS),
        INSUFFICIENT_SPACE(DownloadManager.ERROR_INSUFFICIENT_SPACE),
        DEVICE_NOT_FOUND(DownloadManager.ERROR_DEVICE_NOT_FOUND),
        CANNOT_RESUME(DownloadManager.ERROR_CANNOT_RESUME),
        FILE_ALREADY_EXISTS(DownloadManager.ERROR_FILE_ALREADY_EXISTS),
        FILE_ERROR(DownloadManager.ERROR_FILE_ERROR);

        companion object {
            /**
             * Takes the first entry with a matching code. Any other value, such as an HTTP status
             * like 404 reported as the reason, becomes UNKNOWN.
             */
            fun fromCode(code: Int): FailureReason {
                return values().find { it.code == code } ?: UNKNOWN
            }
        }
    }

    enum class PauseReason(val code: Int) {
        WAITING_FOR_NETWORK(DownloadManager.PAUSED_WAITING_FOR_NETWORK),
        QUEUED_FOR_WIFI(DownloadManager.PAUSED_QUEUED_FOR_WIFI),
        WAITING_FOR_RETRY(DownloadManager.PAUSED_WAITING_TO_RETRY),
        UNKNOWN(DownloadManager.PAUSED_UNKNOWN);

        companion object {
            /**
             * Unmatched codes fall back to UNKNOWN, the same as FailureReason.fromCode.
             */
            fun fromCode(code: Int): PauseReason {
                return values().find { it.code == code } ?: UNKNOWN
            }
        }
    }

    // completes the progress stream once the download has succeeded or failed
    private object TerminalStateFilter : Predicate<DownloadState> {
        override fun test(state: DownloadState): Boolean {
            return state is DownloadState.Successful
                    || state is DownloadState.Failed
        }
    }

    /**
     * Holds everything needed to start polling when the dialog appears.
     */
    private class DownloadShowListener(private val dialog: ProgressDialog,
                                       private val appUpdater: AppUpdater,
                                       downloadTitle: String?,
                                       releaseNotes: String?,
                                       cancelable: Boolean,
                                       private val disposableHolder: DisposableHolder,
                                       private val downloadManager: DownloadManager,
                                       private val apkInfo: ApkInfo,
                                       private val updateListener: UpdateListener?,
                                       downloadReceiver: DownloadReceiver) : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            // Disposes any earlier subscription first, so showing the dialog again does not run
            // two polling streams at once.
            disposableHolder.disposable?.dispose()
            disposableHolder.disposable = appUpdater
                    .createProgressStream(downloadManager, apkInfo.downloadId)
                    .subscribe({
                        appUpdater.updateDialog(dialog, it)
                    }, {
                        // Covers failures in the polling stream itself: logs, shows a toast with
                        // the error message, closes the dialog and reports through onError.
                        Logger.debug(AppUpdater.TAG, "Failed to update", it)
                        appUpdater
                                .toaster
                                .toast(appUpdater.activity.getString(R.string.lastmile_common_app_updater_status_failed_due_to, it.message), ToastManager.ToastLength.SHORT)

                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }

                        updateListener?.onError(it)
                    })
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult. It has to differ from the host activity's
         * other request codes.
         */
        private const val ACTION_MANAGE_UNKNOWN_APP_SOURCE = 4000
        private const val TAG = "AppUpdater"
    }
}
