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
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Date

/** A test of the app from its manifest against the stand-in backend, on a phone that is signed, not rooted, has Play services
 * and grants the permissions. */
@Config(shadows = [ShadowRootDetector::class, ShadowPlayServices::class])
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * One backend serves a whole test class. Each test still gets a new application, and it reads
     * the base-URL property when it builds its graph.
     */
    companion object {
        // the application builds its graph (with the backend's address) before each test begins
        lateinit var backend: ManagerBackend

        /**
         * Captured before serve() replaces the default, so every other host still goes direct.
         */
        private val direct: ProxySelector = ProxySelector.getDefault()

        /** Starts the stand-in backend and points the app at it: the API's setting, and the release info's host (the
         * address ServiceModule names) through the stand-in as its proxy. */
        fun serve(): ManagerBackend = ManagerBackend().start().also { backend ->
            System.setProperty(Environment.BASE_URL_PROPERTY, backend.url)
            // Requests to that one host are sent as HTTP proxy requests to the backend's port on
            // 127.0.0.1. The backend then answers for that host with no DNS lookup.
            val proxy = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", URI(backend.url).port)))
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy> = if (uri.host == "releases.example") proxy else direct.select(uri)
                // Failed connections are ignored, and there is no fallback proxy.
                override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) = Unit
            })
        }

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = serve()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }

    val app get() = RuntimeEnvironment.getApplication() as ManagerApplication

    @Before
    fun setUpPhone() {
        // Every test starts with a new application, so the signature and the permissions are set
        // up again each time.
        Screens.signPackage()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** The next test has a new app: its local broadcasts and night mode no longer reach (recreate) this test's screens. */
    @After
    fun forgetScreens() {
        // Clears two process-wide statics that outlive the application: the LocalBroadcastManager
        // instance and AppCompat's set of active delegates.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        (AppCompatDelegate::class.java.getDeclaredField("sActiveDelegates").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    /** Stores the stand-in manager's account as a past log-in does. */
    fun logIn() {
        // The token comes from the backend's own login, so it accepts later calls. It is stored as
        // valid for one hour from now.
        val token = backend.login("manager", "manager1234!")
        app.component.sessionService.login(Account(Token(token, Date(System.currentTimeMillis() + 3_600_000), "r", Date()),
            10, "manager", AccountType.PARTNER, 1, "파트너", null, "김매니저", null, PasswordRenewalStatus.UNNECESSARY,
            emptyList())).subscribe()
        // Runs what the login left on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
