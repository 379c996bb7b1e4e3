/*
 * Drives the main screen through a controller so a test can recreate it, or cycle it through
 * pause, stop, start and resume, which reruns its backend checks. setUp resets the version fields
 * and the call log, then logs in. Each test opens the main screen itself and waits with until,
 * which runs the app until its condition holds. Backend flags a test changes are put back before
 * it ends, because the backend is shared.
 */
package com.melvarel.managerapp.main

import android.os.Looper
import android.view.View
import android.widget.Checkable
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.backend.ManagerBackend
import com.melvarel.managerapp.legacy.accounting.search.CashHistoryInquiryActivity
import com.melvarel.managerapp.v3.component.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date

/** The main screen: its drawer and back key, the update check, the unread-notice popup and the weather surcharge. */
class MainScreenTest : AppTest() {
    private lateinit var main: ActivityController<MainActivity>
    /**
     * activity and drawer are read anew on each use, so they follow the activity after a recreate.
     */
    private val activity get() = main.get()
    private val drawer get() = activity.findViewById<DrawerLayout>(R.id.drawerLayout)

    @Before
    fun setUp() {
        backend.agentAppMinVersion = "0"
        backend.latestAppVersionName = "3.20.0"
        // Cleared so that call assertions see only this test's requests.
        backend.calls.clear()
        logIn()
    }

    private fun until(millis: Long = 5_000, done: () -> Boolean) = until(activity, millis, done)

    /**
     * performClick returns false when no click listener ran, so a dead button fails the test.
     */
    private fun click(id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    @Test
    fun theDrawerOpensClosesLeadsToEachScreenAndBackTwiceLeaves() {
        main = openMain()
        click(R.id.menuButton)
        until { drawer.isDrawerOpen(GravityCompat.START) }
        activity.onBackPressed()
        until { !drawer.isDrawerOpen(GravityCompat.START) }
        assertFalse(activity.isFinishing)

        // Pairs each drawer button with what it should open: a fragment name carried in the
        // intent's "fragment" extra, or an activity class for CashHistoryInquiryActivity.
        val screens = listOf(R.id.noticeButton to "NoticeListFragment", R.id.agentListButton to "AgentStatsFragment",
            R.id.mcashTransactionButton to "McashTransactionFragment", R.id.mcashHistoryButton to "McashHistoryFragment",
            R.id.mcashAccountingButton to CashHistoryInquiryActivity::class.java.simpleName,
            R.id.myMcashInfoButton to "McashMyAccountInfoFragment", R.id.weatherChargeHistoryButton to "WeatherChargeSearchFragment",
            R.id.storeNoticeButton to "StoreNoticeFragment", R.id.myInfoButton to "MyInfoFragment", R.id.settingsButton to "SettingsFragment")
        for ((button, screen) in screens) {
            click(button)
            var opened: String? = null
            // Reads the next started intent without starting it. The extra wins over the class
            // name, and substringAfterLast then reduces either to a simple name.
            until { shadowOf(app).nextStartedActivity?.let { opened = it.getStringExtra("fragment") ?: it.component!!.className } != null }
            assertEquals(screen, opened!!.substringAfterLast('.'))
        }
        // The m-cash transaction button asks the backend whether withdrawal is allowed before it
        // opens the screen.
        assertTrue("POST manager/partner/getMcashWithdrawAllowStatus" in backend.calls)

        // m-cash transactions refused by the server: a dialog instead of the screen
        backend.mcashWithdrawAllowed = false
        // Moving the main looper's clock one second ahead gets past the click throttle after the
        // last button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(R.id.mcashTransactionButton)
        until { dialogShowing(R.string.mcash_transaction_not_allowed_title) != null }
        backend.mcashWithdrawAllowed = true
        dialogShowing(R.string.mcash_transaction_not_allowed_title)!!.dismiss()

        // back with the drawer shut: a warning, then leaving on the second press within the interval
        activity.onBackPressed()
        // The first back press with the drawer shut only shows the exit warning as a toast.
        until { ShadowToast.getLatestToast()?.view?.let(Screens::texts) == listOf(app.getString(R.string.finish_app_confirm)) }
        assertFalse(activity.isFinishing)
        // 300 ms of wall time passes before the second press, which must still finish the
        // activity.
        Thread.sleep(300)
        activity.onBackPressed()
        until { activity.isFinishing }
    }

    @Test
    fun aMinimumVersionAboveTheAppsForcesTheUpdate() {
        main = openMain()
        backend.agentAppMinVersion = "999999"
        backend.latestAppVersionName = "3.21.0"
        // Recreating the activity reruns the version check against the raised minimum.
        main.recreate()
        until { dialogShowing(R.string.app_update_title) != null }
        val dialog = dialogShowing(R.string.app_update_title)!!
        assertTrue(app.getString(R.string.app_update_force_msg) in texts(dialog))
        // A forced update hides the negative button, so the dialog cannot be declined.
        assertFalse(dialog.findViewById<View>(R.id.negativeButton).isShown)
    }

    @Test
    fun aNewerReleaseOffersAnOptionalUpdate() {
        main = openMain()
        // Only the latest release rises, so the minimum still passes and the update is offered as
        // optional.
        backend.latestAppVersionName = "3.21.0"
        main.recreate()
        until { dialogShowing(R.string.app_update_not_force_msg) != null }
        assertTrue("GET manager-android/prod/release-info.json" in backend.calls)
        dialogShowing(R.string.app_update_not_force_msg)!!.findViewById<View>(R.id.negativeButton).performClick()
        // Declining closes the dialog and leaves the main screen open.
        until { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun unreadNoticesOfTheLastSevenDaysShowABadgeAndAPopup() {
        // Marking this old announcement unread must still keep it out of the popups, which list
        // only the two recent unread notices.
        backend.announcements.first { it["id"] == 1L }["read"] = false // older than seven days
        main = openMain()
        until { drawerBadge() }
        val titles = mutableListOf<String>()
        until { dialogShowing(R.string.main_unread_notice_next) != null }
        // The first text of each popup is its title.
        titles += texts(ShadowDialog.getLatestDialog())[0]
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        // The next popup is a new dialog, recognised by a title not yet collected.
        until { ShadowDialog.getLatestDialog().let { it.isShowing && texts(it)[0] !in titles } }
        titles += texts(ShadowDialog.getLatestDialog())[0]
        // The last popup offers close instead of next.
        assertTrue(app.getString(R.string.close) in texts(ShadowDialog.getLatestDialog()))
        assertEquals(listOf("엠캐시 점검 안내", "설 연휴 배송 운영 안내"), titles)

        // read elsewhere: the badge goes on the next start, with no popup
        backend.announcements.forEach { it["read"] = true }
        ShadowDialog.getLatestDialog().dismiss()
        backend.calls.clear()
        // Cycling the lifecycle fetches the announcements again. They are all read now, so the
        // badge goes and no popup shows.
        main.pause().stop().start().resume()
        until { "POST manager/partner/findAnnouncements" in backend.calls && !drawerBadge() }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    private fun drawerBadge() = activity.findViewById<View>(R.id.noticeNewBadge).visibility == View.VISIBLE

    @Test
    fun theWeatherSurchargeSwitchesOnAndOffAndFollowsItsPolledStatus() {
        main = openMain()
        val switch = activity.findViewById<View>(R.id.weatherChargeSwitch) as Checkable
        assertFalse(switch.isChecked)

        click(R.id.weatherChargeSwitchFrame)
        until { dialogShowing(R.string.weather_charge_setting_enable_title) != null }
        // The neutral button confirms turning the surcharge on. The backend's first period is left
        // with no disabledAt.
        dialogShowing(R.string.weather_charge_setting_enable_title)!!.findViewById<View>(R.id.neutralButton).performClick()
        until { switch.isChecked }
        assertEquals(null, backend.weatherExtraCharges[0]["disabledAt"])
        assertTrue(activity.findViewById<View>(R.id.weatherChargeIndicator).isShown)

        // Passes the click throttle before the second click on the same frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(R.id.weatherChargeSwitchFrame)
        until { dialogShowing(R.string.weather_charge_setting_disable_title) != null }
        dialogShowing(R.string.weather_charge_setting_disable_title)!!.findViewById<View>(R.id.neutralButton).performClick()
        until { !switch.isChecked }
        // Turning the surcharge off stamps disabledAt on that period.
        assertTrue(backend.weatherExtraCharges[0]["disabledAt"] != null)

        // switched on by someone else: the poll on the next start shows it
        backend.weatherExtraCharges.add(0, mutableMapOf("charge" to backend.money(1000.0), "enabledAt" to ManagerBackend.formatDate(Date())))
        // With a new open period at the head of the list, the restart's poll turns the switch on.
        main.pause().stop().start().resume()
        until { switch.isChecked }
        // Removes the added period so the shared list is as it was.
        backend.weatherExtraCharges.removeAt(0)
    }

    @Test
    fun aPartnerNotAllowedTheSurchargeIsToldSo() {
        // The finally block restores the flag even when an assertion fails.
        backend.weatherExtraChargeAllowed = false
        try {
            main = openMain()
            val periods = backend.weatherExtraCharges.size
            click(R.id.weatherChargeSwitchFrame)
            until { dialogShowing(R.string.weather_charge_setting_not_allowed_title) != null }
            // A refused partner gets only the dialog: no period is added, and the switch stays
            // off.
            assertEquals(periods, backend.weatherExtraCharges.size)
            assertFalse((activity.findViewById<View>(R.id.weatherChargeSwitch) as Checkable).isChecked)
        } finally {
            backend.weatherExtraChargeAllowed = true
        }
    }
}
