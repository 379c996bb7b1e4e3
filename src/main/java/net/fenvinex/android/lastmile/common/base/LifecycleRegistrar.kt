/*
 * Starts performance tracking for each created activity that implements FragmentTypeProvider, and
 * stops it when that activity is destroyed. All other lifecycle callbacks are left empty.
 */
package net.fenvinex.android.lastmile.common.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.text.ActivityPerformanceTracker
import net.fenvinex.android.architecture.core.FragmentTypeProvider

class LifecycleRegistrar : Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily, so no tracker exists until a qualifying activity is created or destroyed.
     */
    private val registrar: ActivityPerformanceTracker by lazy { ActivityPerformanceTracker() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentTypeProvider) {
            registrar.startTracking(activity, activity.getFragmentClass())
        }
    }

    /**
     * Stopping is keyed only by the fragment class, the same value that was passed when tracking
     * started.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FragmentTypeProvider) {
            registrar.stopTracking(activity.getFragmentClass())
        }
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }
}
