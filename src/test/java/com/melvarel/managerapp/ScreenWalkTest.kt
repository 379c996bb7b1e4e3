/*
 * Walks the app by touch from launch through the permission screen, login, the main screen's
 * in-progress tab and its assigned filter, then the order detail, map, mcash and settings screens
 * it opens. Each touch first idles the main looper past the click throttle and checks every shown
 * clickable control in the current window. It then sends a down and an up at the target's centre
 * through the root view and requires a click event or focus in return. waitFor draws the decor
 * view into a bitmap, round after round, until a condition holds. checkNext checks the screen a
 * touch opened and then finishes it, so main is on top again for the next touch.
 */
package com.melvarel.managerapp

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.melvarel.managerapp.v3.component.login.LoginActivity
import com.melvarel.managerapp.v3.component.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The way in from the start by touch, on a phone of 360 by 740 dp with native graphics: each control that the screens on
 * the way show has a size and lies on the screen (or in a list or scroll view that brings it there), and a touch at the
 * centre of each control touched on the way reaches it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest : AppTest() {
    /**
     * A view without an id has no resource entry name to look up, so its class's simple name names
     * it in failure messages instead.
     */
    private fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)

    /** Whether [view] lies on a page of a pager that is not the page shown, or in a bottom sheet that is closed. */
    private fun offPage(view: View) = generateSequence(view) { it.parent as? View }.any { page ->
        (page.parent as? ViewPager)?.let { page.left != it.scrollX } == true ||
            ((page.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)?.state
                .let { it == BottomSheetBehavior.STATE_HIDDEN || it == BottomSheetBehavior.STATE_COLLAPSED }
    }

    /** Every shown control of the app's own ids has a size and lies within the screen's width, and within its height
     * unless a list or scroll view holds it. */
    private fun checkControls(root: View) = Screens.views(root).filter {
        // Views with NO_ID (-1) or an id at or below that bound fall out, as do views on another
        // page or in a closed sheet.
        it.isShown && it.isClickable && it.id > 0x7f000000 && !offPage(it)
    }.forEach {
        val at = IntArray(2).also(it::getLocationInWindow)
        assertTrue("${name(it)} is 0 px", it.width > 0 && it.height > 0)
        // Width must fit strictly, but a control below the screen still passes when a list or
        // scroll view is among its ancestors, since those lay rows out past the bottom edge.
        assertTrue("${name(it)} is off the screen", at[0] >= 0 && at[0] + it.width <= root.width &&
            (at[1] in 0 until root.height || generateSequence(it.parent) { p -> p.parent }
                .any { p -> p is ScrollView || p is NestedScrollView || p is RecyclerView }))
    }

    /** Touches [view] at its centre as a finger does (after the half second the app's click throttle waits for). */
    private fun touch(view: View) {
        // 600 ms is more than the half-second throttle, so two touches in a row are not taken as
        // one double tap and dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val root = view.rootView
        checkControls(root)
        assertTrue("${name(view)} is not shown", view.isShown)
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // The centre must lie strictly inside the root, so a control whose centre falls on an edge
        // fails too.
        assertTrue("${name(view)} is off the screen", x > 0 && x < root.width && y > 0 && y < root.height)
        var clicked = false
        // The delegate sees the TYPE_VIEW_CLICKED event that View.performClick sends. It is
        // removed afterwards, so it never outlives this touch.
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) clicked = true
            }
        }
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Both events share one down time, and the up comes 50 ms later, so together they form one
        // tap, far short of a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // View posts its click after ACTION_UP instead of running it at once, so the looper must
        // run before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        view.accessibilityDelegate = null
        assertTrue("a touch does not reach ${name(view)}", clicked || view.isFocused) // an input's first touch focuses it
    }

    /** Lets [screen] work, drawing its frames (which run its scrolls and slides), until [done]. */
    private fun waitFor(screen: Activity, done: () -> Boolean) {
        // The deadline uses the wall clock because idleFor only moves the looper's virtual time;
        // the loop fails after five real seconds.
        val end = System.currentTimeMillis() + 5_000
        val root = screen.window.decorView
        // The bitmap takes the decor view's size once, so the view must already be laid out; a
        // zero width would make createBitmap throw.
        val frame = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            root.draw(frame)
            // The real sleep lets time pass for work the main looper does not run.
            Thread.sleep(20)
        }
    }

    private fun touch(screen: Activity, id: Int) = touch(screen.findViewById<View>(id))

    /** Checks the controls of the screen that [from] opens, then leaves it. */
    private fun checkNext(from: Activity) {
        // The condition rejects the screen it starts from, so follow returns only once a different
        // activity is on top.
        val next = Screens.follow(from, { it !== from })
        assertTrue("no screen opens", next !== from)
        checkControls(next.window.decorView)
        next.finish()
    }

    /** The list rows on the screen (not those of the pager's other pages). */
    private fun rows(screen: Activity) = Screens.views(screen.window.decorView).filter {
        // Only direct children of a RecyclerView count as rows, and rows of pager pages not shown
        // are left out.
        it.parent is RecyclerView && it.isShown && !offPage(it)
    }

    @Test
    fun fromTheStartEachControlOnTheWayTakesATouch() {
        // Both permissions start out denied, and the launch gets up to ten seconds to reach a
        // screen that has proceedButton.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permission = Screens.follow(Screens.launch(), { it.findViewById<View>(R.id.proceedButton) != null }, 10_000)
        touch(permission, R.id.proceedButton)
        // Robolectric records the request without showing a dialog, so the test grants what was
        // asked and sends an all-granted result back itself.
        val asked = shadowOf(permission).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        val login = Screens.follow(permission, { it is LoginActivity })
        // Each input is touched before its text is set, so the touch check also covers the inputs.
        touch(login, R.id.userNameInput)
        login.findViewById<TextView>(R.id.userNameInput).text = "manager"
        touch(login, R.id.passwordInput)
        login.findViewById<TextView>(R.id.passwordInput).text = "manager1234!"
        touch(login, R.id.loginButton)

        val main = Screens.follow(login, { it is MainActivity }) as MainActivity
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // The first tab's list must have rows before the tab bar is touched.
        waitFor(main) { rows(main).isNotEmpty() }
        touch(tabs.getTabAt(1)!!.view) // in progress
        // A lambda, so each call searches again. The pager builds its pages late, and offPage
        // skips a checkbox with the same id on a page that is not shown.
        val filter = { Screens.views(main.window.decorView).firstOrNull { it.id == R.id.assignedCheckbox && !offPage(it) } }
        waitFor(main) { filter() != null && rows(main).isNotEmpty() }
        touch(filter()!!)
        // The row count must equal the backend's orders whose status is ASSIGNED: with three such
        // orders, three rows must show.
        waitFor(main) { rows(main).size == backend.orders.count { it["status"] == "ASSIGNED" } } // the filter's list
        touch(rows(main).first())
        checkNext(main) // the order's detail
        touch(main, R.id.mapButton)
        checkNext(main)
        touch(main, R.id.mcashButton)
        checkNext(main)

        touch(main, R.id.menuButton)
        // The drawer slides open over several frames, so settingsButton is touched only after the
        // drawer reports that it is open.
        waitFor(main) { main.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START) }
        touch(main, R.id.settingsButton)
        checkNext(main)
    }
}
