/*
 * Base Application that keeps a creation-ordered set of live activities and enqueues a remote
 * config sync when the app comes to the foreground, at most once an hour. onCreate registers the
 * activity tracker and a LifecycleRegistrar, then subscribes to the foreground stream; onTerminate
 * disposes that subscription and unregisters both callbacks in reverse order. foregroundChecker is
 * lateinit, so it must be injected before onCreate reads it, or the read throws
 * UninitializedPropertyAccessException.
 */
package net.fenvinex.android.lastmile.common.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.multidex.MultiDex
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.Date
import javax.inject.Inject
import net.fenvinex.android.architecture.core.CoreApplication
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.LegacySingleFragmentActivity
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigSyncWorker

abstract class CommonApplication : CoreApplication() {
    private val lifecycleCallbacks = LifecycleRegistrar()
    private val activityTracker = ActivityStackTracker()
    /**
     * This is the tracker's own set instance, so it reflects creations and destructions as they
     * happen, with the most recently created live activity last.
     */
    val activityStack: LinkedHashSet<Activity> = activityTracker.activities
    private var disposable: Disposable? = null

    @Inject
    lateinit var foregroundChecker: ForegroundChecker

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before onCreate, so classes from secondary dex files
        // can load on older runtimes.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        registerActivityLifecycleCallbacks(activityTracker)
        registerActivityLifecycleCallbacks(lifecycleCallbacks)

        // distinctUntilChanged followed by the true-only filter passes the first true and then
        // each false-to-true change, so repeated foreground signals do not trigger repeated
        // checks. An error is logged and ends the subscription.
        disposable = foregroundChecker.observeForeground()
                .distinctUntilChanged()
                .filter(BooleanPassFilter)
                .compose(RemoteConfigSyncTransformer())
                .subscribe(NoOpConsumer, Consumer<Throwable>(Logger::recordThrowable))
    }

    override fun onTerminate() {
        // Disposing first stops sync requests before the callbacks are removed.
        disposable?.dispose()
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        unregisterActivityLifecycleCallbacks(activityTracker)

        super.onTerminate()
    }

    open fun finishApp() = finishTopActivity()
    fun finishTopActivity() {
        // Finishes the most recently created activity together with the activities below it that
        // share its affinity; does nothing when no activity is tracked.
        activityTracker.activities.lastOrNull()?.let { androidx.core.app.ActivityCompat.finishAffinity(it) }
    }

    // Requests a remote config sync on each foreground event, at most once an hour
    inner class RemoteConfigSyncTransformer : ObservableTransformer<Boolean, Unit> {

        /**
         * Stays null until the first sync, so the first foreground event always enqueues one. The
         * state belongs to this transformer instance.
         */
        private var lastSyncTime: Long? = null

        /**
         * Emits Unit for every event, whether or not a sync was enqueued, because the downstream
         * consumer ignores the value.
         */
        override fun apply(upstream: Observable<Boolean>): ObservableSource<Unit> = upstream.map {
            val now = Date().time
            val last = lastSyncTime
            // The window is 60 * 60 * 1000 = 3,600,000 ms. With last = 0, now = 3,600,000 gives no
            // sync because the test is strictly greater than; now = 3,600,001 enqueues one.
            if (last == null || now - last > 60 * 60 * 1000) {
                RemoteConfigSyncWorker.enqueueSync(this@CommonApplication)
                // Updated only when a sync is enqueued, so the hour is measured from the last
                // sync, not from the last foreground event.
                lastSyncTime = now
            }
        }
    }

    class ActivityStackTracker : Application.ActivityLifecycleCallbacks {

        val activities = LinkedHashSet<Activity>()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Adding an activity that is already present leaves the set and its order unchanged.
            activities.add(activity)
            Logger.debug("CommonApplication", "stackChanged: ${formatStack(activities)}")
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
            Logger.debug("CommonApplication", "stackChanged: ${formatStack(activities)}")
        }

        override fun onActivityStarted(activity: Activity?) {}

        override fun onActivityPaused(activity: Activity?) {}

        override fun onActivityStopped(activity: Activity?) {}

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}

        override fun onActivityResumed(activity: Activity?) {}

        private fun formatStack(list: Set<Activity>): String = list.joinToString(prefix = "[", postfix = "]", separator = ", ", transform = ActivityNameFormatter)

        private object ActivityNameFormatter : (Activity) -> CharSequence {
            override fun invoke(activity: Activity): CharSequence {
                // Produces "SomeActivity(SomeFragment)" for a LegacySingleFragmentActivity that
                // reports a fragment class, and only the activity's simple name otherwise.
                val fragmentClass = (activity as? LegacySingleFragmentActivity)?.fragmentClass()
                val fragmentClassName = if (fragmentClass == null) {
                    ""
                } else {
                    "(${fragmentClass.simpleName})"
                }
                return "${activity.javaClass.simpleName}$fragmentClassName"
            }
        }
    }

    private object BooleanPassFilter : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean = t
    }

    /**
     * All work happens inside the transformer's map, so each emitted value is discarded.
     */
    private object NoOpConsumer : Consumer<Unit> {
        override fun accept(t: Unit) {}
    }

    companion object
}
