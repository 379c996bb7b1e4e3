package com.melvarel.managerapp.main

import android.app.Dialog
import android.os.Looper
import androidx.drawerlayout.widget.DrawerLayout
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Opens the main screen as the splash does (NavigationRoute.Main) and lets it load. */
internal fun openMain(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java,
        NavigationIntents.createIntent(RuntimeEnvironment.getApplication(), NavigationRoute.Main(fromSplash = true))).setup()
        .also { main -> until(main.get()) { "POST manager/order/findMonitoringAndSalesOrders" in AppTest.backend.calls } }

/** Lets the screen work (time passes, the drawer slides as drawing would move it) until [done]. */
internal fun until(activity: MainActivity, millis: Long = 5_000, done: () -> Boolean) {
    // A real-time deadline, 5 s by default.
    val end = System.currentTimeMillis() + millis
    while (!done()) {
        // Fails the test instead of looping forever when [done] never comes true.
        assertTrue("timed out", System.currentTimeMillis() < end)
        // Each round moves the main looper 100 ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The drawer's slide advances only through computeScroll; without it the drawer would
        // never finish opening or closing.
        activity.findViewById<DrawerLayout>(R.id.drawerLayout).computeScroll()
        // A real pause, so each round takes at least 20 ms and a 5 s wait runs at most about 250
        // rounds.
        Thread.sleep(20)
    }
}

/**
 * Every text in the dialog's window, in view order.
 */
internal fun texts(dialog: Dialog) = Screens.texts(dialog.window!!.decorView)

/** The dialog on top when it is showing [text] (a string resource). */
internal fun dialogShowing(text: Int): Dialog? = ShadowDialog.getLatestDialog()
    ?.takeIf { it.isShowing && RuntimeEnvironment.getApplication().getString(text) in texts(it) }
