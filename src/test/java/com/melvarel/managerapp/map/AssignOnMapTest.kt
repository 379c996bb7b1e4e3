/*
 * Assigns orders from the map screen opened with NavigationRoute.MapForAssign. openMap logs in,
 * opens the screen and waits for more than two markers: the order's origin and destination, plus
 * at least one agent. assignTo taps an agent's marker, waits for that agent's order list, presses
 * assign and returns the alert. confirm presses the alert's neutral button and waits for the
 * screen to finish. The assertions read the backend's order maps directly, so they see the status
 * and agent the screen's requests left there.
 */
package com.melvarel.managerapp.map

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.overlay.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.dateperiod.CommonAlertDialog

/** Assigning an order on the map (the assign list's "go to map"), on the Naver map stand-in. */
class AssignOnMapTest : AppTest() {
    private lateinit var activity: Activity

    private val map get() = naverMapOf(activity)

    private fun markers() = markersOf(activity)

    /**
     * single throws unless exactly one marker has this caption.
     */
    private fun marker(name: String) = markers().single { it.captionText == name }

    /**
     * Icons are compared by resource entry name; the !! throws for a marker with no icon.
     */
    private fun iconOf(marker: Marker) = app.resources.getResourceEntryName(marker.icon!!.resourceId)

    private fun order(id: Long) = backend.orders.single { it["id"] == id }

    private fun openMap(orderId: Long) {
        logIn()
        activity = Screens.open(NavigationRoute.MapForAssign(orderId))
        Screens.follow(activity, { markers().size > 2 })
    }

    /** Taps the agent's marker, waits for his orders, taps assign; returns the dialog that comes up. */
    private fun assignTo(name: String): CommonAlertDialog {
        marker(name).performClick()
        Screens.follow(activity, { activity.findViewById<RecyclerView>(R.id.orderList).adapter!!.itemCount > 0 })
        activity.findViewById<View>(R.id.assignButton).performClick()
        // The alert comes after a status request, so it is waited for rather than read at once.
        Screens.follow(activity, { Screens.alert() != null })
        return Screens.alert()!!
    }

    private fun confirm(dialog: CommonAlertDialog) {
        // In these tests the neutral button is the one that confirms the assignment.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)!!.performClick()
        Screens.follow(activity, { it.isFinishing })
    }

    /**
     * Walks order[key].address.latLng; a missing level throws a ClassCastException or
     * NullPointerException instead of failing an assertion.
     */
    private fun placeOf(orderId: Long, key: String) = ((order(orderId)[key] as Map<*, *>)["address"] as Map<*, *>)["latLng"]
        .let { it as Map<*, *> }.let { LatLng(it["latitude"] as Double, it["longitude"] as Double) }

    /**
     * True when any view in this tree matches the text under FIND_VIEWS_WITH_TEXT.
     */
    private fun View.findViewsWithText(text: String) =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /**
     * Null when the order has no assignedAgent.
     */
    private fun assignedAgentId(orderId: Long) = (order(orderId)["assignedAgent"] as Map<*, *>?)?.get("id")

    @Test
    fun assignsTheOrderToTheAgentChosenOnTheMap() {
        openMap(1001)
        // the order's pick-up and drop-off, and only the agents on duty
        assertEquals(placeOf(1001, "origin"), markers().single { iconOf(it) == "ic_marker_origin_assignable_order" }.position)
        assertEquals(placeOf(1001, "dest"), markers().single { iconOf(it) == "ic_marker_dest_assignable_order" }.position)
        // Place markers have empty captions, so filtering those out leaves the agents alone.
        assertEquals(setOf("박배달", "이배송"), markers().map { it.captionText }.filter { it.isNotEmpty() }.toSet())

        val dialog = assignTo("박배달")
        assertTrue(Screens.describe(activity).contains("박배달"))
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.orderList).adapter!!.itemCount)
        assertTrue(backend.calls.contains("POST manager/order/getOrderStatusForAssign"))
        // The status request has run, but the order stays SUBMITTED until the dialog is confirmed.
        assertEquals("SUBMITTED", order(1001)["status"])

        confirm(dialog)
        assertEquals("ASSIGNED", order(1001)["status"])
        // 101 is the backend id of the agent tapped above.
        assertEquals(101L, assignedAgentId(1001))
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.assign_agent_assign_succeed, "박배달"), R.id.text))
        // The screen finishes with RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun anOrderAssignedToAnotherAgentIsReassignedOnlyAfterAsking() {
        openMap(1006)
        // Checked by prefix, so any variant of the already-assigned icon passes.
        assertTrue(iconOf(marker("이배송")).startsWith("ic_marker_agent_already_assigned"))

        val dialog = assignTo("박배달")
        val message = app.getString(R.string.assign_agent_confirm_already_assigned_agent_do_reassign, "박배달")
        assertTrue(dialog.window!!.decorView.findViewsWithText(message))
        // Still the other agent before confirming; the reassignment happens only on confirm.
        assertEquals(102L, assignedAgentId(1006))
        confirm(dialog)
        assertEquals(101L, assignedAgentId(1006))
    }
}
