/*
 * Exercises three services under Robolectric. MigrationRunner runs each migration version once
 * across repeated runners on the same Application and reports progress only for what it runs.
 * NetworkCallbackStateMonitor turns shadow network callbacks into flags. AppUpdater shows a dialog
 * that can be cancelled only when the update is optional.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class CommonServicesTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun migrationRunsOnceAndIsRecorded() {
        val runs = mutableListOf<Int>()
        // Each migration appends its version when its Completable runs, so runs lists exactly the
        // migrations executed, in order.
        fun migration(version: Int) = MigrationRunner.Migration(version, "v$version") { Completable.fromAction { runs += version } }
        val progress = mutableListOf<MigrationRunner.Progress>()

        // Only this first runner records progress; the later runners pass an empty callback.
        MigrationRunner.create(app, migration(1), migration(2)).migrate { progress += it }.blockingAwait()
        // The same versions again: nothing runs, since 1 and 2 were recorded by the previous call.
        MigrationRunner.create(app, migration(1), migration(2)).migrate { }.blockingAwait()
        // Only the new version 3 runs.
        MigrationRunner.create(app, migration(1), migration(2), migration(3)).migrate { }.blockingAwait()

        assertEquals(listOf(1, 2, 3), runs)
        // The first runner reports 0 then 1 out of 2, named v1 and v2, and adds no entry after the
        // last migration.
        assertEquals(listOf(MigrationRunner.Progress(0, 2, "v1"), MigrationRunner.Progress(1, 2, "v2")), progress)
    }

    @Test
    fun networkMonitorReportsLostAndRegainedConnection() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = requireNotNull(cm.activeNetwork)
        // Wifi capabilities are set on the current network before the monitor is created, so it
        // starts out connected.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(network, wifi)
        val monitor = NetworkCallbackStateMonitor(app)
        // The callbacks fired below are the ones held by the shadow ConnectivityManager after
        // startLoading.
        monitor.startLoading()
        val flags = mutableListOf<Int>()
        val subscription = monitor.observeFlags().subscribe { flags += it }

        // For the loss, the active network info is cleared first, then onLost goes to every
        // registered callback.
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        // For the regain, a connected wifi NetworkInfo is made active and given wifi capabilities
        // before onAvailable fires.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(requireNotNull(cm.activeNetwork)) }
        // Runs any work posted to the main looper so the flags are delivered before the assert.
        shadowOf(Looper.getMainLooper()).idle()

        // One flag per change: 0 after the loss and 2 after the regain; the connected start emits
        // nothing to this subscriber.
        assertEquals(listOf(0, 2), flags)
        subscription.dispose()
        monitor.stopLoading()
    }
}

/** A forced update downloads behind a dialog that can't be dismissed; an optional one can be. */
@RunWith(RobolectricTestRunner::class)
class AppUpdaterTest {
    /**
     * Each call builds a new activity and grants storage permissions and install rights, so
     * startUpdate gets as far as its dialog; it returns the latest dialog shown.
     */
    private fun updateDialog(forced: Boolean): android.app.Dialog {
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.melvarel.managerapp.R.style.Theme_Manager)
        AppUpdater(activity, "manager", DialogManager.create(activity), ToastMessenger { activity })
            .startUpdate("3.21.0", "새 버전", "http://127.0.0.1:9/manager.apk", !forced, null)
        // Runs posted work so the dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return requireNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog())
    }

    @Test
    fun forcedUpdateCannotBeDismissed() {
        // Each call builds its own activity, and getLatestDialog returns the newer dialog each
        // time.
        assertEquals(false, shadowOf(updateDialog(forced = true)).isCancelable)
        assertEquals(true, shadowOf(updateDialog(forced = false)).isCancelable)
    }
}
