/*
 * Drives order assignment from the order detail and the assign screen against the test backend's
 * orders, agents and cash entries, with each test logged in first. Each test opens a route, lets
 * Screens.follow settle it, and reaches the assign screen. There pick taps an agent row and waits
 * for the dialog that follows; the test then checks its message, the backend's recorded calls and
 * the changed order maps. The backend's lists are live shared state. Tests change an agent, cash
 * entry or order before a pick so that the screen's checks see the new values, and put them back
 * before the next check.
 */
package com.melvarel.managerapp.orders

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.dateperiod.CommonAlertDialog

/** Assigning an order to an agent: from the order detail's assign button to the assign screen's agent list. */
class AssignTest : AppTest() {
    /**
     * Each test starts with an account through AppTest's logIn, before any screen is opened.
     */
    @Before
    fun setUp() = logIn()

    /**
     * Returns the backend's own mutable map for the id, so writing to it changes what the backend
     * answers next; first throws if no order has the id.
     */
    private fun order(id: Long) = backend.orders.first { it["id"] == id }

    /**
     * Returns whichever activity Screens.follow settles on within 1500 ms after the route starts.
     */
    private fun open(route: NavigationRoute): Activity = Screens.follow(Screens.open(route), millis = 1500)

    /** Taps [id] and follows to the screen it opens, if any. */
    private fun tap(activity: Activity, id: Int): Activity {
        activity.findViewById<View>(id).performClick()
        return Screens.follow(activity, millis = 1500)
    }

    /**
     * Returns the dialog the row's tap brings up, which may be a confirmation or a refusal;
     * callers read its message and press or dismiss it.
     */
    private fun pick(activity: Activity, name: String): CommonAlertDialog {
        // Idling a full virtual second, twice the half second, lets the rows accept the click
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the rows take one tap in half a second
        Screens.row(activity, name).performClick()
        // Waits until a dialog is showing, so the !! below fails only if the tap brought none up.
        Screens.follow(activity, { Screens.alert() != null })
        return Screens.alert()!!
    }

    /**
     * Reads the dialog's messageText view; the !! fails if the dialog's layout has no such view.
     */
    private fun CommonAlertDialog.message() = findViewById<TextView>(R.id.messageText)!!.text.toString()

    @Test
    fun assignsAnUnassignedOrderToAnOnDutyAgentAfterConfirming() {
        // Order 1001 has no agent, so the assign button goes straight to the assign screen with no
        // dialog first.
        val assign = tap(open(NavigationRoute.OrderDetail(1001)), R.id.assignButton)
        // Keeps the agent names in view order, so the assertion checks which agents are listed and
        // their order.
        val names = Screens.views(assign.window.decorView).filter { it.id == R.id.agentNameText }.map { (it as TextView).text.toString() }
        assertEquals(listOf("박배달", "이배송"), names)   // on duty only

        val confirm = pick(assign, "이배송")
        // By the time the confirmation shows, the pick has already asked the backend for the
        // order's status.
        assertTrue(backend.calls.contains("POST manager/order/getOrderStatusForAssign"))
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL)!!.performClick()
        // The screen finishes with RESULT_OK after the assignment, and the assertions below read
        // that result.
        Screens.follow(assign, { it.isFinishing }, 3000)

        assertTrue(assign.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(assign).resultCode)
        // assignedAgent is a nested map; its id 102 is the agent picked above.
        assertEquals(102L, (order(1001)["assignedAgent"] as Map<*, *>)["id"])
        assertEquals("ASSIGNED", order(1001)["status"])
        // A freshly opened detail shows the new agent's name as read back from the backend.
        val detail = open(NavigationRoute.OrderDetail(1001))
        assertEquals("이배송", detail.findViewById<TextView>(R.id.assignedAgentNameText).text.toString())
    }

    @Test
    fun reassignsAnAssignedOrderFromTheListWithTheCurrentAgentHighlighted() {
        val detail = open(NavigationRoute.OrderDetail(1006))
        tap(detail, R.id.assignButton)
        // Order 1006 already has an agent, so the assign button first shows a dialog naming that
        // agent, and the assign screen opens only after its neutral button.
        val assigned = ShadowDialog.getLatestDialog() as CommonAlertDialog
        assertEquals(app.getString(R.string.order_detail_already_assigned_to_agent, "이배송"), assigned.message())
        assigned.getButton(DialogInterface.BUTTON_NEUTRAL)!!.performClick()
        // Follows until the current activity is no longer the detail, then settles the new screen.
        val assign = Screens.follow(detail, { it !== detail }, 3000).let { Screens.follow(it, millis = 1500) }

        // The current agent's row carries the highlight colour, and other rows a ColorDrawable of
        // colour 0.
        val highlight = ContextCompat.getColor(app, R.color.manager_drover_40)
        assertEquals(highlight, (Screens.row(assign, "이배송").background as ColorDrawable).color)
        assertEquals(0, (Screens.row(assign, "박배달").background as ColorDrawable).color)

        // the reassignment was confirmed in the order detail: the assign screen asks only to confirm
        val confirm = pick(assign, "박배달")
        assertEquals(app.getString(R.string.assign_agent_confirm_assign, "박배달"), confirm.message())
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL)!!.performClick()
        Screens.follow(assign, { it.isFinishing }, 3000)
        // Agent 101 is the one picked here, replacing agent 102.
        assertEquals(101L, (order(1006)["assignedAgent"] as Map<*, *>)["id"])
    }

    @Test
    fun theChecksBeforeAssigningShowTheirMessages() {
        val assign = open(NavigationRoute.Assign(1002))
        // Dismissing each refusal leaves no dialog showing, so the next pick waits for a fresh
        // one.
        fun refusal(name: String) = pick(assign, name).also { it.dismiss() }.message()

        // A zero cash balance makes the check refuse agent 102; setting it back to 12000 lets
        // later picks get past this check.
        backend.agents.first { it["id"] == 102L }["mcashAmount"] = backend.money(0.0)
        assertEquals(app.getString(R.string.assign_agent_confirm_agent_hasnt_enough_cash, "이배송"), refusal("이배송"))
        backend.agents.first { it["id"] == 102L }["mcashAmount"] = backend.money(12000.0)

        // A PENDING cash entry whose correspondingName matches the agent blocks the pick; it is
        // removed again before the next check.
        backend.mcashEntries.add(0, mutableMapOf("status" to "PENDING", "correspondingName" to "박배달"))
        assertEquals(app.getString(R.string.assign_agent_confirm_agent_has_pending_transfer, "박배달"), refusal("박배달"))
        // A refusal leaves the order unassigned.
        assertEquals(null, order(1002)["assignedAgent"])

        backend.mcashEntries.removeAt(0)
        order(1002)["assignedAgent"] = order(1007)["assignedAgent"]   // 박배달's, meanwhile
        // Picking the agent who already holds the order is refused outright.
        assertEquals(app.getString(R.string.assign_agent_error_already_assigned_same_agent, "박배달"), refusal("박배달"))
        order(1002)["assignedAgent"] = order(1008)["assignedAgent"]   // 이배송's, meanwhile
        val reassign = pick(assign, "박배달")
        // If another agent holds the order, the dialog asks whether to reassign instead of
        // refusing.
        assertEquals(app.getString(R.string.assign_agent_confirm_already_assigned_agent_do_reassign, "박배달"), reassign.message())
        reassign.dismiss()

        order(1002)["status"] = "DELIVERED"
        val delivered = pick(assign, "박배달")
        // A delivered order cannot be assigned, and pressing the dialog's neutral button finishes
        // the assign screen.
        assertEquals(app.getString(R.string.assign_agent_error_order_status_delivered), delivered.message())
        delivered.getButton(DialogInterface.BUTTON_NEUTRAL)!!.performClick()
        assertTrue(assign.isFinishing)
    }
}
