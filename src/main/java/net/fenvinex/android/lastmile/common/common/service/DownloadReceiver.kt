/*
 * Broadcast receiver that follows one DownloadManager download, identified by the download id in
 * ApkInfo, and reacts to its state. It asks AppUpdater for the current state on each broadcast it
 * accepts. On success it installs the APK and notifies the listener. On success, failure or idle
 * it unregisters itself from the activity. Any other state leaves it registered, so it keeps
 * waiting for later broadcasts.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadReceiver internal constructor(
   private val appUpdater: AppUpdater,
   private val downloadManager: DownloadManager,
   private val apkInfo: AppUpdater.ApkInfo,
   private val listener: AppUpdater.UpdateListener?
): BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts whose intent package is not the updater activity's package are ignored, so
        // other apps' download events cannot trigger an install.
        if (intent.`package` != appUpdater.activity.packageName) return
        when (appUpdater.queryState(downloadManager, apkInfo.downloadId)) {
            is AppUpdater.DownloadState.Successful -> {
                // The install runs before unregistering, so a failed unregister cannot skip it.
                appUpdater.installApk(appUpdater.activity, appUpdater.appName, apkInfo.file)
                try {
                    appUpdater.activity.unregisterReceiver(this)
                } catch (e: Exception) {
                }
                // The listener is notified only on success; the failed and idle branches tell it
                // nothing.
                listener?.onStoreOpened()
            }
            is AppUpdater.DownloadState.Failed -> {
                try {
                    appUpdater.activity.unregisterReceiver(this)
                }catch (e: Exception){
                }
            }
            is AppUpdater.DownloadState.Idle -> {
                try {
                    appUpdater.activity.unregisterReceiver(this)
                }catch (e: Exception){
                }
            }
            else -> Unit
        }

    }

}
