/*
 * Checks the order detail screen, opened through its OrderDetail route as the order lists open it,
 * against the backend's order maps after logging in. Each test first adjusts an order map or a
 * preference. It then opens the screen, reads views by id, taps buttons and inspects the latest
 * CommonAlertDialog. Finally it checks the backend's recorded calls or the changed order fields.
 * The at helper formats times relative to now with the backend's own date formatter, so displays
 * that count minutes from now get predictable values.
 */
package com.melvarel.managerapp.orders

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.backend.ManagerBackend
import com.melvarel.managerapp.v3.base.NavigationRoute
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.dateperiod.CommonAlertDialog

/** The order detail, opened as the order lists open it (their route), against the stand-in's orders. */
class OrderDetailTest : AppTest() {
    @Before
    fun setUp() = logIn()

    /**
     * Returns the backend's live map for the id, so changes made before open are what the screen
     * loads.
     */
    private fun order(id: Long) = backend.orders.first { it["id"] == id }

    /**
     * Returns the detail activity once Screens.follow has settled it for 1500 ms.
     */
    private fun open(id: Long): Activity =
        Screens.follow(Screens.open(NavigationRoute.OrderDetail(id)), millis = 1500)

    /**
     * Returns nothing: the tests keep using the same detail activity after a tap, and the tap only
     * waits 800 ms.
     */
    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        Screens.follow(activity, millis = 800)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Negative minutes give past times: at(-10) is ten minutes ago, at 60,000 ms per minute.
     */
    private fun at(minutesFromNow: Long) = ManagerBackend.formatDate(Date(System.currentTimeMillis() + minutesFromNow * 60_000))

    /**
     * Casts the most recent dialog and throws ClassCastException if it is not a CommonAlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as CommonAlertDialog

    @Test
    fun showsTheSectionsInTheConfiguredOrderWithPriceBreakdownAndPickupAdjustments() {
        // The preference holds a JSON array of section keys, and the screen lays out its sections
        // in that order; commit writes it before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("order_detail_entries", """["NOTE","PRICE","ORIGIN","DEST","TIME"]""").commit()
        order(1004) += mapOf("extraCharge" to backend.money(700.0),
            "extraChargeItems" to listOf(mapOf("title" to "야간 할증", "charge" to backend.money(700.0))))
        // the history lists the adjustments between the first request and the latest one
        val adjustments = (1..4).map { mapOf("requestedPickupAt" to at(10L * it), "createdAt" to at(-10L * it), "applicantType" to "STORE") }
        order(1004) += mapOf("pickupAdjustments" to adjustments, "lastPickupAdjustment" to adjustments.last())
        val detail = open(1004)

        val sections = detail.findViewById<ViewGroup>(R.id.scrollContent)
        // Gives the index of the scrollContent child that contains the view id; first throws if no
        // section holds it.
        val sectionOf = { id: Int -> (0 until sections.childCount).first { sections.getChildAt(it).findViewById<View>(id) != null } }
        // One view per section, listed in the configured order NOTE, PRICE, ORIGIN, DEST, TIME, so
        // each must sit at index 0 to 4.
        assertEquals(listOf(0, 1, 2, 3, 4), listOf(R.id.expandNoteButton, R.id.deliveryFeeText, R.id.originPhoneButton,
            R.id.destPhoneButton, R.id.timeExpandButton).map(sectionOf))
        assertEquals(5, sections.childCount)
        assertEquals("문 앞에 두고 벨 눌러 주세요", text(detail, R.id.noteTextView))
        assertEquals("서울 강남구 신사동 103", text(detail, R.id.destAddressOnMapText))
        assertEquals("4,700", text(detail, R.id.agentFeeTotalText))   // agent fee 4,000 + extra charge 700

        tap(detail, R.id.extraChargeDetailButton)
        // The charge dialog lists the item, its 700원 charge, the 4,000원 base fee and the 4,700원
        // total.
        assertTrue(Screens.texts(dialog().window!!.decorView).containsAll(listOf("야간 할증", "700원", "4,000원", "4,700원")))
        dialog().dismiss()

        tap(detail, R.id.timeExpandButton)
        // Expanding the time section fetches the adjustment history from the backend.
        assertTrue(backend.calls.contains("POST manager/order/findPickupAdjustments"))
        // Of the four adjustments, leaving out the first and the latest gives two rows.
        assertEquals(2, detail.findViewById<ViewGroup>(R.id.adjustedPickUpAtHistoryList).childCount)
        assertTrue(detail.findViewById<View>(R.id.adjustedPickUpAtGroup).isShown)
    }

    @Test
    fun anOrderWithoutAgentFeeShowsNoChargesAndWhenItCanBePickedUp() {
        // Without agentFee and with pickup allowed in 30 minutes, the label shows and counts the
        // minutes until pickup.
        order(1003).remove("agentFee")
        order(1003)["pickupAvailableAt"] = at(30)
        val detail = open(1003)
        val available = detail.findViewById<TextView>(R.id.pickUpAvailableAtText)
        assertEquals(View.VISIBLE, available.visibility)
        assertTrue(available.text.endsWith("분 후 픽업 가능"))

        tap(detail, R.id.extraChargeDetailButton)
        // A missing fee shows as 0원 in the charge dialog.
        assertTrue(Screens.texts(dialog().window!!.decorView).contains("0원"))
    }

    @Test
    fun togglesTheAddressAndDialsOriginDestinationAndAgent() {
        // The device reports telephony before the screen opens, because the checks below expect
        // each phone button to start a dial intent.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val detail = open(1007)
        assertEquals("서울 강남구 개포동 106", text(detail, R.id.destAddressOnMapText))
        // The switch shows a second address form of the same destination.
        tap(detail, R.id.destAddressSwitch)
        assertEquals("서울 강남구 테헤란로 106", text(detail, R.id.destAddressOnMapText))

        val dialed = listOf(R.id.originPhoneButton, R.id.destPhoneButton, R.id.assignedAgentPhoneButton).map {
            detail.findViewById<View>(it).performClick()
            // nextStartedActivity removes the intent it returns, so each click is paired with its
            // own dial intent.
            shadowOf(app).nextStartedActivity.let { intent -> intent.action + " " + intent.data }
        }
        assertEquals(listOf("${Intent.ACTION_DIAL} tel:010-7000-1016", "${Intent.ACTION_DIAL} tel:010-7000-1106",
            "${Intent.ACTION_DIAL} tel:010-5555-0101"), dialed)
    }

    @Test
    fun changesTheStatusThroughTheSelectorAfterConfirming() {
        val detail = open(1005)
        tap(detail, R.id.changeStatusButton)
        val selector = dialog()
        // The selector dialog holds exactly one ListView; single() fails otherwise.
        val items = Screens.views(selector.window!!.decorView).filterIsInstance<ListView>().single()
        // Order 1005 offers two next statuses, shown in this order.
        assertEquals(listOf("배차취소", "픽업"), (0 until items.count).map { items.getItemAtPosition(it).toString() })
        // Selects position 1, the pickup status; the neutral button takes the choice, and a second
        // dialog's neutral button then applies it.
        items.performItemClick(items, 1, 1)
        selector.getButton(DialogInterface.BUTTON_NEUTRAL)!!.performClick()
        Screens.follow(detail, millis = 500)
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL)!!.performClick()
        Screens.follow(detail, millis = 1500)

        assertEquals("PICKED_UP", order(1005)["status"])
        // The toolbar title starts with the picked-up title and may carry more text after it.
        assertTrue(detail.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.startsWith(app.getString(R.string.order_detail_title_picked_up)))
    }

    @Test
    fun unassignsAnOrderOfOurAgentThatAnotherPartnerMonitors() {
        // Setting monitoringPartnerId to 2 makes the unassign button show.
        order(1006)["monitoringPartnerId"] = 2
        val detail = open(1006)
        assertTrue(detail.findViewById<View>(R.id.unassignOrderButton).isShown)
        tap(detail, R.id.unassignOrderButton)
        assertEquals("SUBMITTED", order(1006)["status"])
        assertEquals(null, order(1006)["assignedAgent"])
        // Unassigning sets the order back to SUBMITTED and clears its agent, and the title becomes
        // the submitted title followed by the order number in parentheses.
        assertEquals(app.getString(R.string.order_detail_title_submitted) + " (M20260006)", detail.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun showsTheDeliveryGuideFromItsButton() {
        val detail = open(1002)
        tap(detail, R.id.deliveryGuideButton)
        // The guide arrives from a backend call, so the test follows until a dialog is showing.
        Screens.follow(detail, { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(backend.calls.contains("POST manager/order/getOrderOverloadAndDeliveryGuide"))
        // If the dialog has no contentText view, the test fails with a description of the screen.
        val guide = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.contentText) ?: error(Screens.describe(detail))
        assertEquals("논현동 일대 주문이 많아 배달이 늦어질 수 있습니다.", guide.text.toString())
    }
}
