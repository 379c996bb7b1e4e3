/*
 * Runs the real start, from the manifest's launcher through the splash screen, against the test
 * backend, and checks which screen the splash hands off to. startNext reports the class of the
 * first activity the splash starts but does not start it, so each test sees only the splash's
 * decision. The backend's version fields, reset before each test, steer that decision.
 */
package com.melvarel.managerapp

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.melvarel.managerapp.v3.component.login.LoginActivity
import com.melvarel.managerapp.v3.component.main.MainActivity
import com.melvarel.managerapp.v3.component.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start through the manifest's application and launcher, against the stand-in backend. */
class StartTest : AppTest() {
    @Before
    fun setUp() {
        // A minimum version of "0" keeps the version check from blocking the start in tests that
        // do not set it themselves.
        backend.agentAppMinVersion = "0"
        backend.latestAppVersionName = "3.20.0"
    }

    /** Runs the launcher until the splash starts its next screen; returns that screen's class name. */
    private fun startNext(splash: Activity = Screens.launch()): String {
        assertTrue(splash is SplashActivity)
        // Polls for up to ten seconds of wall time because the splash's network answers arrive on
        // background threads. Idling the looper runs their callbacks, and the 20 ms sleep gives
        // those threads time between polls.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it.component!!.className }
            Thread.sleep(20)
        }
        // "none" means the splash started nothing in time, which the update case expects.
        return "none"
    }

    @Test
    fun withoutAccountTheSplashOpensTheLogin() {
        assertEquals(LoginActivity::class.java.name, startNext())
        assertTrue(backend.calls.contains("GET manager/partner/checkMetaData"))
    }

    @Test
    fun withAStoredAccountTheSplashChecksItAndOpensTheMainScreen() {
        // logIn stores an account, so the splash takes its checked-account branch.
        logIn()
        assertEquals(MainActivity::class.java.name, startNext())
        assertTrue(backend.calls.containsAll(listOf("GET manager/partner/getInfo", "GET common/getLoginAgreements")))
    }

    @Test
    fun aMinimumVersionAboveTheAppsStopsAtTheUpdateDialog() {
        backend.agentAppMinVersion = "999999"
        backend.latestAppVersionName = "3.21.0"
        // With the minimum above the app's version, the splash stops at the update dialog and
        // starts nothing.
        assertEquals("none", startNext())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.app_update_title), (dialog.findViewById<TextView>(R.id.titleText))?.text?.toString())
    }
}
