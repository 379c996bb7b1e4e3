/*
 * Gives state views and extra handlers one interface over an activity or a fragment, built with
 * fromFragment or fromActivity. Every property is read live from the wrapped screen on each call,
 * so the values follow its current attachment and view. requireContext throws when the screen has
 * no context.
 */
package net.fenvinex.android.architecture.redux.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * The screen, an activity or a fragment, that a state view or an extra handler works for.
 */
abstract class ContextDelegate {

    abstract val context: Context?

    abstract val activity: Activity?

    abstract val fragmentManager: FragmentManager

    /** The screen's content view, once it has one. */
    abstract val containerView: View?

    abstract fun lifecycleOwner(): LifecycleOwner

    /**
     * A non-null requestCode means a result is expected back.
     */
    abstract fun startActivity(intent: Intent, requestCode: Int?)

    /**
     * The exception names the screen through toString.
     */
    fun requireContext(): Context = context ?: throw IllegalStateException("$this is not attached to a context")

    private class FragmentDelegate(private val fragment: Fragment) : ContextDelegate() {
        override val context: Context? get() = fragment.context
        override val activity: Activity? get() = fragment.activity
        // The child manager is used, so fragments added here nest inside this fragment.
        override val fragmentManager: FragmentManager get() = fragment.childFragmentManager
        // Null before onCreateView and after the view is destroyed.
        override val containerView: View? get() = fragment.view
        // The fragment itself is the lifecycle owner, not its view lifecycle.
        override fun lifecycleOwner(): LifecycleOwner = fragment

        override fun startActivity(intent: Intent, requestCode: Int?) {
            if (requestCode != null) fragment.startActivityForResult(intent, requestCode) else fragment.startActivity(intent)
        }

        override fun toString(): String = "ContextDelegate($fragment)"
    }

    private class ActivityDelegate(override val activity: FragmentActivity) : ContextDelegate() {
        override val context: Context? get() = activity
        override val fragmentManager: FragmentManager get() = activity.supportFragmentManager
        /**
         * android.R.id.content is the frame that holds the activity's content view.
         */
        override val containerView: View? get() = activity.findViewById(android.R.id.content)
        override fun lifecycleOwner(): LifecycleOwner = activity

        override fun startActivity(intent: Intent, requestCode: Int?) {
            if (requestCode != null) activity.startActivityForResult(intent, requestCode) else activity.startActivity(intent)
        }

        override fun toString(): String = "ContextDelegate($activity)"
    }

    companion object {
        @JvmStatic
        fun fromFragment(fragment: Fragment): ContextDelegate = FragmentDelegate(fragment)

        @JvmStatic
        fun fromActivity(activity: FragmentActivity): ContextDelegate = ActivityDelegate(activity)
    }
}
