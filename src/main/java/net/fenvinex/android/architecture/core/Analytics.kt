/*
 * Routes analytics calls through one process-wide tracker that passes each call to every
 * registered backend, here a single Firebase one. init2 must run first: it builds the composite
 * tracker, and until then reset and setUser throw, while Screen and Event quietly log nothing.
 * Screen and Event are parcelable descriptions that callers build and fire later, either directly
 * or tied to an activity or fragment lifecycle. Both end in the composite's logScreen or logEvent,
 * which forward to FirebaseTracker, where event names are built and sent to Firebase Analytics.
 */
package net.fenvinex.android.architecture.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {
    @SuppressLint("StaticFieldLeak")
    private var instance: CompositeTracker? = null

    /**
     * Throws IllegalArgumentException when init2 has not run, so reset and setUser must come after
     * initialization.
     */
    private val tracker: CompositeTracker
        get() {
            return requireNotNull(instance) { "Analytics not initialized! Call init(..) first" }
        }

    fun reset() {
        tracker.reset()
    }

    // The application initializes it; a host that creates the application again (the tests) gets a new tracker
    @Synchronized
    fun init2(application: Application, deviceId: String) {
        instance = CompositeTracker(
                FirebaseTracker(application, deviceId)
        )
    }

    fun setUser(userId: Long, userName: String?, userDisplayName: String?) {
        tracker.setUser(userId, userName, userDisplayName)
    }

    interface Tracker {
        fun reset()

        fun setUser(userId: Long, userName: String?, userDisplayName: String?)

        fun logEvent(name: String, category: String?, action: String?, label: String?, options: Bundle?)

        fun logScreen(activity: AppCompatActivity, name: String, options: Bundle?)
    }

    private class CompositeTracker(vararg trackers: Tracker) : Tracker {
        /**
         * Trackers that are equal are kept only once, and insertion order is kept, so each backend
         * is called once, in the given order.
         */
        private val trackers = LinkedHashSet(trackers.toList())

        override fun reset() {
            for (tracker in trackers) {
                tracker.reset()
            }
        }

        override fun setUser(userId: Long, userName: String?, userDisplayName: String?) {
            for (tracker in trackers) {
                tracker.setUser(userId, userName, userDisplayName)
            }

        }

        override fun logEvent(name: String, category: String?, action: String?, label: String?, options: Bundle?) {
            for (tracker in trackers) {
                tracker.logEvent(name, category, action, label, options)
            }

        }

        override fun logScreen(activity: AppCompatActivity, name: String, options: Bundle?) {
            for (tracker in trackers) {
                tracker.logScreen(activity, name, options)
            }
        }
    }

    /**
     * The device id stays part of the Firebase user id; setUser and reset switch that id between a
     * user form and an anonymous form.
     */
    private class FirebaseTracker(context: Context, private val deviceId: String) : Tracker {
        private val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        private val entryLabel = "진입"

        /**
         * Until setUser is called, events are attributed to an anonymous id built from the device
         * id.
         */
        init {
            firebase.setUserId("anonymous_deviceId:$deviceId")
            firebase.setUserProperty("deviceId", deviceId)
        }

        private fun logFirebaseEvent(name: String, options: Bundle?) {
            firebase.logEvent(name, options)
            Logger.debug("AppTracker", if (options == null) "event: $name" else "event: $name, options: $options")
        }

        /**
         * Returns to the anonymous id and clears the user properties; the deviceId property set in
         * init stays.
         */
        override fun reset() {
            firebase.setUserId("anonymous_deviceId:$deviceId")
            firebase.setUserProperty("userId", null)
            firebase.setUserProperty("userName", null)
            firebase.setUserProperty("userDisplayName", null)
        }

        override fun setUser(userId: Long, userName: String?, userDisplayName: String?) {
            // For userId 42 and deviceId d1 the id becomes userId:42_deviceId:d1.
            firebase.setUserId("userId:${userId}_deviceId:$deviceId")
            firebase.setUserProperty("userId", userId.toString())
            firebase.setUserProperty("userName", userName)
            firebase.setUserProperty("userDisplayName", userDisplayName)
        }

        override fun logEvent(name: String, category: String?, action: String?, label: String?, options: Bundle?) {
            // Null parts are dropped before joining: name home, category null, action tap and
            // label btn give the event name home_tap_btn.
            listOfNotNull(name, category, action, label).joinToString("_").let {
                logFirebaseEvent(it, options)
            }
        }

        override fun logScreen(activity: AppCompatActivity, name: String, options: Bundle?) {
            // The standard screen-view event gets the screen name plus every caller option; on a
            // key clash the option wins, because putAll runs last.
            val params = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, name)
                options?.let { putAll(it) }
            }
            firebase.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
            // A second, custom event named after the screen with the entryLabel suffix carries
            // only the caller options; only this one goes to the debug log.
            logFirebaseEvent(name + '_' + entryLabel, options)
        }
    }

    abstract class Screen(val name: String, val options: Bundle? = null) : Parcelable {
        fun track(activity: AppCompatActivity) {
            instance?.logScreen(activity, name, options)
        }

        open fun trackOnStart(activity: AppCompatActivity) {
            // Logs the screen on every ON_START, so each return to the foreground counts as a new
            // view; the observer removes itself at ON_DESTROY.
            activity.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                    instance?.logScreen(activity, name, options)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    activity.lifecycle.removeObserver(this)
                }
            })
        }

        open fun trackFragment(fragment: Fragment) {
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                    // Logged against the fragment's host, which must be an AppCompatActivity at
                    // ON_START.
                    instance?.logScreen(fragment.activity as AppCompatActivity, name, options)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    fragment.lifecycle.removeObserver(this)
                }
            })
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Screen
            if (name != other.name) return false
            // Options are compared by content through BundleUtils, not by reference.
            if (!BundleUtils.areEqual(options, other.options)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (options?.hashCode() ?: 0)
            return result
        }
    }

    abstract class Event(private val category: String, private val action: String, private val label: String? = null, private val value: String? = null, private val extras: Bundle? = null) : Parcelable {
        open fun send() {
            // The fields shift into logEvent's slots: category becomes the name, action the
            // category, label the action and value the label. So category home, action tap, label
            // null and value x give home_tap_x.
            instance?.logEvent(category, action, label, value, extras)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Event
            if (category != other.category) return false
            if (action != other.action) return false
            if (label != other.label) return false
            if (value != other.value) return false
            if (!BundleUtils.areEqual(extras, other.extras)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = category.hashCode()
            result = 31 * result + action.hashCode()
            result = 31 * result + (label?.hashCode() ?: 0)
            result = 31 * result + (value?.hashCode() ?: 0)
            result = 31 * result + (extras?.hashCode() ?: 0)
            return result
        }
    }
}
