package com.melvarel.managerapp

import android.app.Activity
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import ui.dateperiod.CommonAlertDialog

/** Drives the app as a person would: starts activities, lets them work, follows where they go, reads the screen. */
object Screens {
    /** An installed app always has its signing certificate (the app sends its hash); Robolectric's package has none. */
    fun signPackage() {
        // Writes into Robolectric's own package info, so the app's later package lookups see this
        // signature.
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo =
            Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature("0a0b0c"))) }
    }

    /** Starts the manifest's launcher activity. */
    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        // Fails with "no launcher" if the manifest declares no launcher activity.
        val intent = requireNotNull(context.packageManager.getLaunchIntentForPackage(context.packageName)) { "no launcher" }
        return start(intent)
    }

    /** Starts the screen of a route as the app's navigation does. */
    fun open(route: NavigationRoute): Activity = start(NavigationIntents.createIntent(RuntimeEnvironment.getApplication(), route))

    /**
     * The activity type comes from the intent's component. setup() takes the activity through
     * create, start, resume and visible.
     */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(requireNotNull(intent.component).className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the app work (main looper and background calls) and follows the activities it starts, until [done]. */
    fun follow(from: Activity, done: (Activity) -> Boolean = { false }, millis: Long = 5_000): Activity {
        // The loop stops at the deadline even if done never holds and returns the last activity it
        // reached, so callers must check the result.
        var current = from
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done(current)) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // Each activity the app asked for is started in turn. Intents without a component are
            // taken off the queue and skipped. The sleep gives background calls time to post their
            // results.
            if (next != null && next.component != null) current = start(next) else Thread.sleep(20)
        }
        return current
    }

    /** What the screen shows: the activity, its fragments and its visible texts. */
    fun describe(activity: Activity): String {
        // A plain Activity that is not a FragmentActivity reports no fragments.
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filter(Fragment::isAdded).map { it.javaClass.simpleName }
        return "activity: ${activity.javaClass.simpleName}\nfragments: ${fragments.joinToString()}\n" +
            "texts: ${texts(activity.window.decorView).joinToString(" | ")}"
    }

    /** Every view of a tree, the root first. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The alert on screen. Not simply the latest dialog: an assign check's progress wheel may show after its answer. */
    fun alert(): CommonAlertDialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it is CommonAlertDialog && it.isShowing } as CommonAlertDialog?

    /** The list row (the RecyclerView's child) that shows the text [name]. */
    fun row(activity: Activity, name: String): View = views(activity.window.decorView)
        .first { it is TextView && it.text.toString() == name && it.isShown }
        .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }

    /** The texts a tree shows (also of a view on no window, such as a toast's): hidden views and their children left out. */
    fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE drops its whole subtree. Visibility is read, not isShown, so
        // views that are not on a window still count.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are left out.
        view is TextView -> listOf(view.text.toString()).filter(String::isNotBlank)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
