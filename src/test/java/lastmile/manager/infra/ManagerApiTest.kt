/*
 * Builds the manager network components against a local JDK HttpServer and checks requests, token
 * refresh and error mapping. The server records each request as method, path and Authorization
 * header, in that order. A refresh request gets a new token; a header that differs from validToken
 * gets 401; a set errorBody comes back with 200; anything else gets one SUBMITTED order. session
 * is an in-memory SessionHolder that the network layer reads and, after a refresh, writes.
 * orderService points the base-URL system property at the server's port and assembles the
 * components, keeping api for the clock test.
 */
package lastmile.manager.infra

import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import app.network.ApiException
import app.network.api.RemoteErrorException
import app.network.api.Environment
import app.network.api.NetworkComponent
import app.network.api.SessionHolder
import app.network.api.SessionHolderComponent
import app.network.api.Token2
import com.sun.net.httpserver.HttpServer
import net.fenvinex.android.architecture.core.CoreConfig
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.manager.model.FindOrdersReq
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.net.InetSocketAddress
import java.util.Date

/** The manager API as the app's components join it: common API component, then the manager component, over HTTP. */
@RunWith(RobolectricTestRunner::class)
class ManagerApiTest {
    private val requests = mutableListOf<String>()
    private var validToken = "Bearer abc"
    private var errorBody: String? = null
    /**
     * Port 0 takes a free port, read back later through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization")
            val path = exchange.requestURI.toString()
            requests += "${exchange.requestMethod} $path $auth"
            // Refresh is matched before the token check, so it succeeds whatever Authorization it
            // carries.
            val (code, body) = when {
                path.startsWith("/oauth/token?grant_type=refresh_token") -> 200 to
                    """{"access_token":"new","token_type":"Bearer","refresh_token":"r2","expires_in":3600,"scope":"manager","issued_at":"2020-06-01T00:00:00.000Z"}"""
                auth != validToken -> 401 to """{"success":false}"""
                // The error body comes with status 200, so the failure must come from the body's
                // content.
                errorBody != null -> 200 to errorBody!!
                else -> 200 to """{"success":true,"hasNext":false,"hasPrevious":false,"totalItems":1,"totalPages":1,
                    "orders":[{"id":5,"orderNumber":"A-5","status":"SUBMITTED"}]}"""
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The exact length is sent first, and use closes the body after the write.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val session = object : SessionHolder {
        // Starts valid for an hour with refresh token r1, so plain calls need no refresh.
        var token = Token2("Bearer abc", Date(System.currentTimeMillis() + 3_600_000), "r1", Date())
        override fun getSession() = token
        override fun setSession(token: Token2) {
            this.token = token
        }
    }

    @Before
    fun signPackage() {
        // an installed app always has its signing certificate (the app sends its hash); Robolectric's package has none
        val context: Context = RuntimeEnvironment.getApplication()
        // Puts a signing certificate on the package info before any component reads it.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo =
            Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature("0a0b0c"))) }
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Set by orderService; only the clock test reads it.
     */
    private lateinit var api: NetworkComponent

    private fun orderService(): OrderApi {
        val context: Context = RuntimeEnvironment.getApplication()
        val coreConfig = object : CoreConfig {
            override fun getName() = "release"
            override fun getContext() = context
            override fun isDebuggable() = false
            override fun isEnabled() = false
            override fun getVersion() = 270
            override fun getDomain() = "manager"
            override fun getCore() = DeviceIdProvider(context, "manager")
        }
        // Requests reach this local server through the property, as the recorded requests show,
        // not through the Environment URL passed below.
        System.setProperty(Environment.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
        api = NetworkComponent.FACTORY.create(coreConfig, app.network.NetworkComponent.create(coreConfig),
            Environment("https://va.msa.delivery.example/"),
            object : SessionHolderComponent {
                override val sessionHolder: SessionHolder = session
            })
        return LastmileManagerComponent.createComponent(api).orderService
    }

    @Test
    fun findsOrdersWithTheSessionToken() {
        val res = orderService()._findOrders(FindOrdersReq(page = 0, size = 20, statuses = listOf(OrderStatusDto.SUBMITTED)), null)
            .blockingGet()

        assertEquals(OrderStatusDto.SUBMITTED, res.orders!!.single().status)
        // Exactly one request with the current token: with an hour left, no refresh is made first.
        assertEquals(listOf("POST /manager/order/findOrders Bearer abc"), requests)
    }

    @Test
    fun refreshesATokenAboutToExpireFirst() {
        // One minute left counts as about to expire, and the server now accepts only the new
        // token.
        session.token = session.token.copy(accessTokenExpireAt = Date(System.currentTimeMillis() + 60_000))
        validToken = "Bearer new"

        orderService()._findOrders(FindOrdersReq(page = 0, size = 20), null).blockingGet()

        assertTrue(requests.first().startsWith("POST /oauth/token?grant_type=refresh_token"))
        assertEquals("POST /manager/order/findOrders Bearer new", requests.last())
        // The refreshed token is stored back through setSession.
        assertEquals("r2", session.token.refreshToken)
    }

    @Test
    fun refusedTokenBecomesUnauthorizedApiException() {
        // No token can match, so the call gets 401; the return skips the AssertionError below.
        validToken = "Bearer other"
        try {
            orderService()._findOrders(FindOrdersReq(page = 0, size = 20), null).blockingGet()
        } catch (e: ApiException) {
            assertTrue(e.isUnauthorized)
            return
        }
        throw AssertionError("a 401 must fail the call")
    }

    @Test
    fun managersErrorBodyBecomesRemoteErrorException() {
        // success false with an error object, returned with status 200.
        errorBody = """{"success":false,"error":{"errorCode":"ORDER_NOT_FOUND","displayMessage":"x","message":"y"}}"""

        // test().await() collects the error instead of throwing it.
        val error = orderService()._findOrders(FindOrdersReq(page = 0, size = 20), null).test().await().errors().single()

        assertEquals(ErrorCodeDto.ORDER_NOT_FOUND, (error as RemoteErrorException).error!!.errorCode)
    }

    @Test
    fun lostConnectionBecomesNetworkApiException() {
        val service = orderService()
        // The server stops after the components are built, so the call fails on connecting.
        server.stop(0)

        val error = service._findOrders(FindOrdersReq(page = 0, size = 20), null).test().await().errors().single()

        assertEquals(ApiException.ErrorKind.NETWORK, (error as ApiException).kind)
    }

    @Test
    fun remoteClockTellsTheServersTimeAndCountsOn() {
        // Cut to whole seconds: 12345678 ms becomes 12345000.
        val before = System.currentTimeMillis() / 1000 * 1000 // the Date header has whole seconds
        orderService()._findOrders(FindOrdersReq(page = 0, size = 20), null).blockingGet()
        // Advancing the clock 90 seconds moves the server time the app keeps; subtracting 90,000
        // ms gives back the time of the response.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90))

        val told = api.serverConfig().getCurrentTime()!!.time - 90_000
        assertTrue(told in before..System.currentTimeMillis())
    }
}
