/*
 * Measures rendering smoothness of an activity under a Firebase Performance trace named after a
 * fragment class. startTracking creates a trace and a FrameMetricsAggregator attached to the
 * activity. stopTracking turns the aggregated frame counts into slow_frames and frozen_frames
 * metrics and then stops the trace. Each fragment class holds at most one running component.
 */
package app.text

import android.app.Activity
import android.util.SparseIntArray
import androidx.core.app.FrameMetricsAggregator
import androidx.fragment.app.Fragment
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.WeakHashMap

/**
 *
 * Firebase Performance을 이용한 액티비티 퍼포먼스 감지
 *
 */
class ActivityPerformanceTracker {
    /**
     * Weak keys let a fragment class entry be dropped by the garbage collector without a
     * stopTracking call.
     */
    private val traces = WeakHashMap<Class<Fragment>, ActivityComponent>()

    /**
     * Starts activity performance tracking.
     *
     * @param activity the [Activity] that is being tracked.
     * @param viewPagerFragment the [Fragment] class used as the tracking key and trace name.
     */
    fun startTracking(activity: Activity, viewPagerFragment: Class<Fragment>) {
        val component = ActivityComponent.create(activity, viewPagerFragment)
        component.start()
        // The new component starts before the one it replaces stops, so an earlier component for
        // the same class is finished after the swap.
        traces.put(viewPagerFragment, component)?.stop()
    }

    /**
     * Stops activity performance tracking.
     *
     * @param viewPagerFragment the viewPagerFragment being used for observing is being tracked.
     */
    fun stopTracking(viewPagerFragment: Class<Fragment>) {
        traces.remove(viewPagerFragment)?.stop()
    }

    private data class ActivityComponent(
            private val trace: Trace,
            private val aggregator: FrameMetricsAggregator
    ) {
        companion object {
            fun create(activity: Activity, viewPagerFragment: Class<Fragment>): ActivityComponent {
                val trace = FirebasePerformance.getInstance().newTrace(viewPagerFragment.simpleName)
                val aggregator = FrameMetricsAggregator()
                aggregator.add(activity)
                return ActivityComponent(trace, aggregator)
            }
        }

        fun start() {
            trace.start()
        }

        fun stop() {
            // The aggregator returns one array per tracked metric, and the first non-null one is
            // read: keys are frame durations in milliseconds and values are frame counts. The
            // trace is stopped only inside this block.
            aggregator.stop()?.filterNotNull()?.firstOrNull()?.let { metrics: SparseIntArray ->
                for (i in 0 until metrics.size()) {
                    val framesPerSecond = metrics.keyAt(i)
                    val numFrames = metrics.valueAt(i).toLong()
                    // For example, key 10 is ignored, key 40 with 5 frames adds 5 to slow_frames,
                    // and key 900 with 2 frames adds 2 to frozen_frames.
                    when {
                        framesPerSecond < 16 -> Unit
                        framesPerSecond < 700 -> {
                            trace.incrementMetric("slow_frames", numFrames)
                        }
                        else -> {
                            trace.incrementMetric("frozen_frames", numFrames)
                        }
                    }
                }
                trace.stop()
            }
        }
    }
}
