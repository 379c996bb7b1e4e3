/*
 * Robolectric tests of the log collector wired to a local HttpServer that records every request's
 * path and body. An OkHttp interceptor rewrites each request's URL to that server. setUp installs
 * a WorkManager delegate and clears the default uncaught-exception handler, so the handler that
 * crash() finds is one the collector installs. tearDown stops the server and restores the original
 * handler. await runs the main looper until a condition holds or ten seconds pass. storedLogs
 * counts rows in the collector database for one environment.
 */
package net.fenvinex.android.logcollector.internal

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.environment.LogCollector
import app.environment.ServerEnvironment
import com.sun.net.httpserver.HttpServer
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.logcollector.internal.persist.CollectorDatabase
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.Collections

/** The log collector as the app wires it: entries go to its Room database, then up to the log server in chunks. */
@RunWith(RobolectricTestRunner::class)
class LogCollectorTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val requests = Collections.synchronizedList(mutableListOf<Pair<String, String>>())
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.toString() to exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
    // the collector's URL comes from ServerEnvironment (hosts off this machine): its client sends to the server above
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(server.address.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        // Robolectric starts no manifest ContentProviders: WorkManager is initialised here
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    @After
    fun tearDown() {
        server.stop(0)
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    private fun crash(message: String) =
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException(message))

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; requests: $requests" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Opens the database for each call and blocks on the io scheduler for the count.
     */
    private fun storedLogs(env: ServerEnvironment = ServerEnvironment.QA1) = CollectorDatabase.create(app, env).logEntityDao().getCount()
        .subscribeOn(Schedulers.io()).blockingGet()

    /** Each log's crash message, or a page view's screen name. */
    private fun descriptions(json: String) = JSONArray(json).let { a ->
        (0 until a.length()).map { a.getJSONObject(it).run { if (has("exDescription")) getString("exDescription") else getString("screenName") } }
    }

    @Test
    fun crashesAreStoredThenFlushedInChunks() {
        val collector = DaggerLogCollectorComponent.builder()
            .setApplication(app).setClient(client).setAppInfo(ServerEnvironment.QA1).setName("manager")
            .setBaseUrl("app").setApiKey("key").setDeviceId("Mobile").setBuildCode(100).setVersion(2)
            .build().collector()
        await { storedLogs() == 1 } // the boot page view
        (1..5).forEach { crash("crash $it") }
        // Five crashes plus the boot page view make six rows.
        assertEquals(6, storedLogs())

        var flushed = false
        collector.flushCached({ flushed = true }, { throw it })
        await { flushed }

        // The six logs go out as three requests of two each, in stored order: the boot view with
        // crash 1, then crashes 2 and 3, then 4 and 5. The database is empty afterwards.
        assertEquals(listOf("/collect", "/collect", "/collect"), requests.map { it.first })
        assertEquals(listOf(listOf("Boot", "crash 1"), listOf("crash 2", "crash 3"), listOf("crash 4", "crash 5")),
            requests.map { descriptions(it.second) })
        assertEquals(0, storedLogs())
    }

    @Test
    fun appEventsAndTheFlushWorkerReachTheLogServer() {
        LogCollector.initialize(app, "manager", "app", "key", ServerEnvironment.QA2, client)
        await { storedLogs(ServerEnvironment.QA2) == 1 } // the boot page view
        val workManager = WorkManager.getInstance(app)
        // Initialization has enqueued exactly one unique periodic flush work.
        assertEquals(1, workManager.getWorkInfosForUniqueWork("net.fenvinex.android.logcollector.PeriodicFlushWorker").get().size)

        LogCollector.logEvent("login", mapOf("user" to "kim")).report()
        await { requests.isNotEmpty() }
        val (path, body) = requests.removeAt(0)
        // An event is sent to /collect-any, with its type and name in the query and its fields as
        // the JSON body, without waiting for a flush.
        assertTrue(path, path.startsWith("/collect-any?type=login&name=manager&createdAt="))
        assertEquals("""{"user":"kim"}""", body)

        crash("crash")
        val work = OneTimeWorkRequest.from(PeriodicFlushWorker::class.java)
        workManager.enqueue(work)
        // The worker is run once as one-time work instead of waiting for the periodic schedule.
        await { workManager.getWorkInfoById(work.id).get().state == WorkInfo.State.SUCCEEDED }
        // the meta log was deleted once sent: the worker sends the boot page view and the crash
        assertEquals(listOf("/collect"), requests.map { it.first })
        assertEquals(listOf("Boot", "crash"), descriptions(requests[0].second))
    }
}
