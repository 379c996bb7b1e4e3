package com.melvarel.managerapp

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.network.api.Environment
import com.melvarel.managerapp.backend.ManagerBackend
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.common.model.Account
import com.melvarel.managerapp.v3.common.model.AccountType
import com.melvarel.managerapp.v3.common.model.Token
import com.melvarel.managerapp.v3.component.login.LoginActivity
import com.melvarel.managerapp.v3.component.main.MainActivity
import com.melvarel.managerapp.v3.component.splash.SplashActivity
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** The start through the manifest's application and launcher, against the stand-in backend. */
@Config(shadows = [ShadowRootDetector::class])
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        // the application builds its graph (with the backend's address) before each test begins
        private val backend = ManagerBackend()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty(Environment.BASE_URL_PROPERTY, backend.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }

    private val app get() = RuntimeEnvironment.getApplication() as ManagerApplication

    @Before
    fun setUp() {
        backend.agentAppMinVersion = "0"
        Screens.signPackage()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Runs the launcher until the splash starts its next screen; returns that screen's class name. */
    private fun startNext(splash: Activity = Screens.launch()): String {
        assertTrue(splash is SplashActivity)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it.component!!.className }
            Thread.sleep(20)
        }
        return "none"
    }

    @Test
    fun withoutAccountTheSplashOpensTheLogin() {
        assertEquals(LoginActivity::class.java.name, startNext())
        assertTrue(backend.calls.contains("GET manager/partner/checkMetaData"))
    }

    @Test
    fun withAStoredAccountTheSplashChecksItAndOpensTheMainScreen() {
        val token = backend.login("manager", "manager1234!")
        app.component.sessionService.login(Account(Token(token, Date(System.currentTimeMillis() + 3_600_000), "r", Date()),
            10, "manager", AccountType.PARTNER, 1, "파트너", null, "김매니저", null, PasswordRenewalStatus.UNNECESSARY,
            emptyList())).subscribe()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, startNext())
        assertTrue(backend.calls.containsAll(listOf("GET manager/partner/getInfo", "GET common/getLoginAgreements")))
    }

    @Test
    fun aMinimumVersionAboveTheAppsStopsAtTheUpdateDialog() {
        backend.agentAppMinVersion = "999999"
        assertEquals("none", startNext())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.app_update_title), (dialog.findViewById<TextView>(R.id.titleText))?.text?.toString())
    }
}
