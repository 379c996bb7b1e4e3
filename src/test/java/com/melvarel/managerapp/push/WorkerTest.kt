/*
 * Runs the app's WorkManager workers for real and checks their effect on the backend's devices,
 * settings logs and unique-work states. Before each test it reports a validated internet network
 * and installs, as the delegate, a WorkManagerImpl built from the application's configuration.
 * After each test it clears that delegate so the next test builds its own. A Robolectric shadow of
 * FirebaseMessaging returns the token held in its companion. await polls a condition while idling
 * the main looper and fails after 15 seconds, putting the backend's calls in the message.
 */
package com.melvarel.managerapp.push

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.common.model.LogoutCause
import com.melvarel.managerapp.v3.common.service.android.fcm.FcmMessagingService
import com.melvarel.managerapp.v3.component.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The app's background workers, run by WorkManager against the stand-in backend. */
@Config(shadows = [WorkerTest.ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class WorkerTest : AppTest() {
    /** The host has no Firebase project: the push token is the one the test hands to the messaging service. */
    @Implements(FirebaseMessaging::class)
    class ShadowFirebaseMessaging {
        /**
         * Returns an already completed Task, so callers get the token without waiting.
         */
        @Implementation
        fun getToken(): Task<String> = Tasks.forResult(token)

        companion object {
            // Shared by every instance; a test sets it before triggering registration.
            var token = ""

            // Stands in for the static getInstance with a Robolectric-made instance whose getToken
            // is the shadow above.
            @JvmStatic
            @Implementation
            fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
        }
    }

    @Before
    fun setUpWorkManager() {
        // Robolectric starts no manifest ContentProviders: WorkManager starts here with the application's configuration
        // the phone is on a validated network (WorkManager's network constraint asks for one on Android 8+)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val configuration = app.workManagerConfiguration
        // WorkManager runs its tasks on the executor from the application's configuration.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun tearDownWorkManager() = WorkManagerImpl.setDelegate(null)

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // check throws IllegalStateException with the backend's calls so far.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; backend calls: ${backend.calls}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * get() blocks on the future and returns the state of every work item under the unique name.
     */
    private fun finished(uniqueName: String) =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().map(WorkInfo::getState)

    @Test
    fun aNewPushTokenRegistersTheDeviceAndLoggingOutUnregistersIt() {
        logIn()
        // The token is set before onNewToken, so a worker that reads getToken sees the same value.
        ShadowFirebaseMessaging.token = "push-token-2"
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("push-token-2")
        // Only one device, with the new token, may be registered.
        await("the device added") { backend.devices.values.toList() == listOf("push-token-2") }

        // subscribe starts the logout, whose worker removes the device.
        app.component.sessionService.logout(LogoutCause.ByUser).subscribe()
        await("the device removed") { backend.devices.isEmpty() }
    }

    @Test
    fun aLogInLogsTheLocalSettings() {
        // Emptying the logs lets single() below count only this log-in's entry.
        backend.settingsLogs.clear()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("push", false).commit()
        logIn()
        await("the settings logged") { backend.settingsLogs.isNotEmpty() }
        val logged = backend.settingsLogs.single()
        // The user id compares as the Double 10.0, the form the log holds; pushEnabled is false
        // from the preference set above.
        assertEquals(listOf(10.0, false, app.deviceIdProvider.deviceId), listOf(logged["userId"], logged["pushEnabled"], logged["deviceId"]))
    }

    @Test
    fun theStartWithAnAccountSyncsTheExperimentConfig() {
        logIn()
        // Starts the app's launch screen with an account already present.
        Screens.launch()
        // the splash goes on to the main screen (not brought up here: its lists are another issue's)
        await("the main screen") { shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        // The unique work must have exactly one item, and it must have succeeded.
        await("the experiment config synced") { finished("ExperimentConfigSyncWorker") == listOf(WorkInfo.State.SUCCEEDED) }
    }
}
