/*
 * Collects app logs and hands them to LogSyncer. Building the collector enqueues
 * PeriodicFlushWorker, installs a crash handler ahead of any existing default handler, and reports
 * a "Boot" page view. Page-view and exception records become Moshi JSON maps, merged with
 * environment fields from Environment.createLog and serialized to a string before the syncer
 * stores them. Meta logs go to the syncer alongside an environment log. The two flush methods just
 * forward to the syncer's upload calls.
 */
package net.fenvinex.android.logcollector.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.Locale

import app.logcollector.model.ExceptionLogBuilder
import app.logcollector.model.MetaLogBuilder
import app.logcollector.model.ScreenLogParams

import net.fenvinex.android.logcollector.internal.model.EnvironmentLog
import net.fenvinex.android.logcollector.internal.model.EventLog
import net.fenvinex.android.logcollector.internal.model.ExceptionLog
import net.fenvinex.android.logcollector.internal.model.PageViewLog
import net.fenvinex.android.logcollector.internal.model.ScreenLog
import net.fenvinex.android.logcollector.internal.model.TimingLog

internal class LogCollectorCore(
    private val context: Context,
    private val appId: String,
    private val appKey: String,
    private val environment: Environment,
    private val moshi: Moshi,
    private val sender: LogSyncer
) {
    private fun installExceptionHandler() {
        // ChainedExceptionHandler records the current default handler when it is constructed, so
        // it must be created before it replaces that handler; otherwise it would chain to itself.
        Thread.setDefaultUncaughtExceptionHandler(ChainedExceptionHandler(::onUncaughtException))
    }

    private val screenAdapter = moshi.adapter(ScreenLog::class.java)
    private val exceptionAdapter = moshi.adapter(ExceptionLog::class.java)
    private val environmentAdapter = moshi.adapter(EnvironmentLog::class.java)

    init {
        moshi.adapter(PageViewLog::class.java)
        moshi.adapter(EventLog::class.java)
        moshi.adapter(TimingLog::class.java)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private fun runOnMainThread(task: () -> Unit) {
        // When called off the main thread, the task is posted to the main looper and runs later.
        // On the main thread it runs at once, before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(PostedRunnable(task))
        } else {
            task()
        }
    }

    /**
     * Adapter for a generic Map<String, Any>. It serializes the merged log and environment maps
     * back into one JSON string.
     */
    private val mapAdapter = {
        moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    }()

    private fun startFlushWorker() {
        PeriodicFlushWorker.enqueue(context)
    }

    private fun fetchEnvironment(event: String?): Map<String, Any> {
        val environmentLog = environment.createLog(event)
        // The cast assumes EnvironmentLog serializes to a JSON object, so toJsonValue returns a
        // map.
        return environmentAdapter.toJsonValue(environmentLog) as Map<String, Any>
    }

    fun flushCached(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        sender.uploadLogs(onSuccess, onError)
    }

    fun flushUnsent(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        sender.uploadMetaLogs(onSuccess, onError)
    }

    fun createMetaTask(event: String, value: Any?): MetaLogBuilder {
        return MetaLogBuilder(event, value) {
            sender.persistMetaLog(it, environment.createLog())
        }
    }

    fun createPageViewTask(event: String): ScreenLogParams {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        val appVersion = packageInfo.versionName
        val userLocale = Locale.getDefault().toLanguageTag()

        val windowManager = ContextCompat.getSystemService(context, WindowManager::class.java)
        // Stays null when no WindowManager is available. Otherwise it reads as width x height in
        // pixels, for example "1080x2340".
        val screenResolution = windowManager?.let {
            val size = DisplayMetrics()
            it.defaultDisplay.getMetrics(size)
            "${size.widthPixels}x${size.heightPixels}"
        }
        return ScreenLogParams(event, appId, appKey, appVersion, screenResolution, locale = userLocale) {
            // When the page view is reported, the screen log is turned into JSON and persisted on
            // the main thread.
            runOnMainThread { sendLog(buildScreenJson(it)) }
        }
    }

    private fun sendLog(
        json: String,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        sender.persistLog(json, onSuccess, onError)
    }

    private fun onUncaughtException(t: Thread, e: Throwable) {
        val log = ExceptionLogBuilder(e) {
            // Runs directly on the crashing thread and uses insertLog rather than the main-thread
            // persistLog path.
            sender.insertLog(buildExceptionJson(it))
        }
        log.setHandled(false)
        log.report()
    }

    private fun logBoot() {
        createPageViewTask("Boot").report()
    }

    private fun buildExceptionJson(log: ExceptionLog, eventId: String? = null): String {
        return (exceptionAdapter.toJsonValue(log) as Map<String, Any>)
            .toMutableMap()
            .plus(fetchEnvironment(eventId))
            .let { mapAdapter.toJson(it) }
    }

    private fun buildScreenJson(log: ScreenLog, eventId: String? = null): String {
        return (screenAdapter.toJsonValue(log) as Map<String, Any>)
            .toMutableMap()
            .plus(fetchEnvironment(eventId))
            .let { mapAdapter.toJson(it) }
    }

    private class ChainedExceptionHandler(
        private val handler: (Thread, Throwable) -> Unit
    ) : Thread.UncaughtExceptionHandler {
        /**
         * Captured once, at construction. This is whatever handler was the default just before
         * this one is installed.
         */
        private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        override fun uncaughtException(t: Thread, e: Throwable) {
            // The collector records the crash first, then passes the same thread and throwable to
            // the previous handler, if there was one.
            handler(t, e)
            defaultHandler?.uncaughtException(t, e)
        }
    }

    /*
    MainThread related works.
    */
    private class PostedRunnable(private val task: () -> Unit) : Runnable {
        override fun run() {
            task()
        }
    }

    /**
     * Kotlin runs initializers in textual order, so this block runs after mainHandler and
     * mapAdapter exist. logBoot relies on both through buildScreenJson and runOnMainThread.
     */
    init {
        startFlushWorker()
        installExceptionHandler()
        logBoot()
    }
}
