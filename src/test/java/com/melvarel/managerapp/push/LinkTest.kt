/*
 * Checks that deep-link URIs and notification taps, started through LinkActivity, end on the
 * screen they name. reach starts an intent, then keeps idling the main looper and starting every
 * activity the app asks for except MainActivity. It stops once the wanted fragment or activity
 * shows, or after ten seconds, then asserts and returns Screens.describe of the screen so tests
 * can look for its texts. The notification test posts its notification through
 * PushMessageTest.deliver and taps it by sending the content intent.
 */
package com.melvarel.managerapp.push

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.component.link.LinkActivity
import com.melvarel.managerapp.v3.component.login.LoginActivity
import com.melvarel.managerapp.v3.component.main.MainActivity
import com.melvarel.managerapp.v3.component.notice.detail.NoticeDetailFragment
import com.melvarel.managerapp.v3.component.orderdetail.OrderDetailFragment
import app.settings.prefs.SettingsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Deep links and notification taps through [LinkActivity]. */
class LinkTest : AppTest() {
    private fun link(path: String) =
        Uri.parse("${app.getString(R.string.deeplink_scheme)}://${app.getString(R.string.deeplink_host)}/$path")

    /** Opens [intent] and follows the app until it shows [fragment] (or [activity]); returns what it shows then. */
    private fun reach(intent: Intent, fragment: Class<out Fragment>? = null, activity: Class<out Activity>? = null): String {
        // A fragment, when given, takes precedence, and only the top-level fragments of a
        // FragmentActivity are checked; with no fragment, activity must be given or !! throws.
        fun shows(it: Activity) = if (fragment != null) (it as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .any(fragment::isInstance) else activity!!.isInstance(it)
        var current = Screens.start(intent)
        // The ten-second limit is in wall-clock time, since each round also sleeps for real.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !shows(current)) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity returns null when nothing new was started; the loop then sleeps
            // 20 ms and checks again.
            val next = shadowOf(app).nextStartedActivity
            // the main screen under the named one in the back stack is not brought up here (its lists are another issue's)
            if (next?.component != null && next.component!!.className != MainActivity::class.java.name) current = Screens.start(next)
            else Thread.sleep(20)
        }
        // About half a second of idling lets the screen reached load its content before it is
        // described.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The screen's description is the failure message, so a miss shows what was on screen.
        assertTrue(Screens.describe(current), shows(current))
        return Screens.describe(current)
    }

    @Test
    fun aLinkOpensTheScreenItNames() {
        logIn()
        val notice = reach(LinkActivity.createIntent(app, link("notice/detail/2")), NoticeDetailFragment::class.java)
        // The notice's screen shows its title.
        assertTrue(notice, notice.contains("엠캐시 점검 안내"))
        reach(LinkActivity.createIntent(app, link("settings")), SettingsFragment::class.java)
    }

    @Test
    fun aLinkNeedingAnAccountGoesToTheLogInFirst() {
        // With no account, the order link ends at LoginActivity rather than the order.
        reach(LinkActivity.createIntent(app, link("order/detail/1")), activity = LoginActivity::class.java)
    }

    @Test
    fun tappingAnOrderNotificationOpensTheOrder() {
        logIn()
        // With sound off, the notification needs no ringtone.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("alarm_sound", false).commit()
        val order = backend.orders.first { it["status"] == "SUBMITTED" }
        PushMessageTest.deliver("ORDER_STATUS_CHANGED", "order" to order, "modifiedBy" to "20", "previousOrderStatus" to "CANCELED")
        // single() requires exactly one active notification; savedIntent is the intent its
        // PendingIntent would send.
        val tap = shadowOf(app.getSystemService(NotificationManager::class.java).activeNotifications.single().notification.contentIntent)
        val detail = reach(tap.savedIntent, OrderDetailFragment::class.java)
        // The order's screen shows the store name from the order's origin.
        assertTrue(detail, detail.contains((order["origin"] as Map<*, *>)["companyName"] as String))
    }
}
