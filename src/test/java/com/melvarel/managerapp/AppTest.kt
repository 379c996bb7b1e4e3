package com.melvarel.managerapp

import android.Manifest
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.network.api.Environment
import com.melvarel.managerapp.backend.ManagerBackend
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.common.model.Account
import com.melvarel.managerapp.v3.common.model.AccountType
import com.melvarel.managerapp.v3.common.model.Token
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** A test of the app from its manifest against the stand-in backend, on a phone that is signed, not rooted, has Play services
 * and grants the permissions. */
@Config(shadows = [ShadowRootDetector::class, ShadowPlayServices::class])
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        // the application builds its graph (with the backend's address) before each test begins
        lateinit var backend: ManagerBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = ManagerBackend().start()
            System.setProperty(Environment.BASE_URL_PROPERTY, backend.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }

    val app get() = RuntimeEnvironment.getApplication() as ManagerApplication

    @Before
    fun setUpPhone() {
        Screens.signPackage()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** The next test has a new app: its local broadcasts and night mode no longer reach (recreate) this test's screens. */
    @After
    fun forgetScreens() {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        (AppCompatDelegate::class.java.getDeclaredField("sActiveDelegates").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    /** Stores the stand-in manager's account as a past log-in does. */
    fun logIn() {
        val token = backend.login("manager", "manager1234!")
        app.component.sessionService.login(Account(Token(token, Date(System.currentTimeMillis() + 3_600_000), "r", Date()),
            10, "manager", AccountType.PARTNER, 1, "파트너", null, "김매니저", null, PasswordRenewalStatus.UNNECESSARY,
            emptyList())).subscribe()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
