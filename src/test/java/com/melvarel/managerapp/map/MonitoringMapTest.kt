/*
 * Drives the monitoring map that NavigationRoute.MapForMonitoring opens in a
 * SingleFragmentReduxActivity. The controller is kept so a test can stop and restart the screen.
 * openMap waits for more than one marker. selectAgent taps an agent's marker, waits for that
 * agent's orders, then unfolds the sheet so the rows exist as child views. nextStarted idles the
 * main looper for up to 5 s until a started activity is recorded, and takes it off the queue. The
 * tests cover markers, routes, the detail and dial intents, back handling, the agent selector's
 * result and the polled agent positions.
 */
package com.melvarel.managerapp.map

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.base.SingleFragmentReduxActivity
import com.melvarel.managerapp.v3.component.agentselector.AgentSelectorFragment
import com.melvarel.managerapp.v3.component.orderdetail.OrderDetailArgs
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.PolylineOverlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The monitoring map (관제지도) opened from the order list's map button, on the Naver map stand-in. */
class MonitoringMapTest : AppTest() {
    /**
     * Kept as a controller rather than an activity so theAgentChosenFromTheAgentListIsFocused can
     * drive the lifecycle.
     */
    private lateinit var screen: ActivityController<SingleFragmentReduxActivity>
    private val activity get() = screen.get()

    private val map get() = naverMapOf(activity)

    private fun markers() = markersOf(activity)

    private fun marker(name: String) = markers().single { it.captionText == name }

    /**
     * Looked up again on every read.
     */
    private val orderList get() = activity.findViewById<RecyclerView>(R.id.orderList)

    private fun openMap() {
        logIn()
        val intent = NavigationIntents.createIntent(app, NavigationRoute.MapForMonitoring())
        screen = Robolectric.buildActivity(SingleFragmentReduxActivity::class.java, intent).setup()
        Screens.follow(activity, { markers().size > 1 })
    }

    /** Taps the agent's marker, then the order counts of the sheet to unfold his orders. */
    private fun selectAgent(name: String) {
        marker(name).performClick()
        // The adapter can hold orders while the sheet is still folded.
        Screens.follow(activity, { orderList.adapter!!.itemCount > 0 })
        activity.findViewById<View>(R.id.agentOrdersFrame).performClick()
        // childCount counts laid-out rows, which exist only once the sheet is unfolded.
        Screens.follow(activity, { orderList.childCount > 0 })
    }

    /** The next activity the screen starts (not started here). */
    private fun nextStarted(): Intent {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            // idle runs queued tasks without moving the clock; the loop itself is bounded by
            // wall-clock time.
            shadowOf(Looper.getMainLooper()).idle()
            // Each call removes the intent it returns, so the next call waits for a new start.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }

    @Test
    fun showsAgentsAndPartnerAndASelectedAgentsOrdersOpensOneAndCallsTheAgent() {
        openMap()
        // on-duty and rejecting agents, not the one off duty; the partner's own marker at its address
        assertEquals(setOf("박배달", "이배송", "최라이더"), markers().map { it.captionText }.filter { it.isNotEmpty() }.toSet())
        // The partner's marker is picked by drawable id and must sit at the partner's coordinates.
        assertEquals(LatLng(37.4979, 127.0276), markers().single { it.icon?.resourceId == R.drawable.ic_marker_partner }.position)

        selectAgent("박배달")
        val texts = Screens.describe(activity)
        assertTrue(texts, texts.contains("박배달"))
        // his assigned and picked-up orders, in the list and as routes on the map
        assertEquals(3, orderList.adapter!!.itemCount)
        // Three routes drawn alongside the three listed orders.
        assertEquals(3, map!!.overlays.filterIsInstance<PolylineOverlay>().size)
        assertTrue(backend.calls.contains("POST manager/order/findOrders"))

        // The first row is order 1004.
        orderList.getChildAt(0).performClick()
        val detail = nextStarted()
        assertEquals(OrderDetailArgs(1004), detail.getParcelableExtra<OrderDetailArgs>("navigation_args"))

        // Telephony is switched on before the tap; the test then expects a dial intent, not a
        // direct call.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        activity.findViewById<View>(R.id.phoneCallButton).performClick()
        val call = nextStarted()
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:010-5555-0101", call.dataString)

        // back first lets go of the agent, then leaves the map
        activity.onBackPressedDispatcher.onBackPressed()
        // No condition: this just lets 300 ms of queued work run, after which the screen must
        // still be open.
        Screens.follow(activity, millis = 300)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // The second back press must finish the screen within 1 s.
        Screens.follow(activity, { it.isFinishing }, 1000)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAgentChosenFromTheAgentListIsFocused() {
        openMap()
        activity.findViewById<View>(R.id.agentListButton).performClick()
        val selector = nextStarted()
        assertEquals(AgentSelectorFragment::class.java.name, selector.getStringExtra("fragment"))

        // Stopped and later restarted around the result, as when returning from the selector
        // screen.
        screen.pause().stop()
        // The result carries agent_id 102, the agent whose caption is checked below.
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, Intent().putExtra("agent_id", 102L))
        screen.restart().resume()
        Screens.follow(activity, { orderList.adapter!!.itemCount > 0 })
        assertTrue(Screens.describe(activity).contains("이배송"))
        // Exactly one info window must exist, and it must be attached to the chosen agent's
        // marker.
        assertEquals(marker("이배송"), map!!.overlays.filterIsInstance<InfoWindow>().single().marker)
    }

    @Test
    fun pollingMovesTheAgentsMarkers() {
        openMap()
        // The backend's agent map is changed in place, and the next poll reads it.
        val agent = backend.agents.first { it["id"] == 101L }
        val before = agent["agentLocation"]
        try {
            agent["agentLocation"] = mapOf("latitude" to 37.51, "longitude" to 127.05, "expired" to false)
            // 15 s leaves room for at least one polling cycle.
            Screens.follow(activity, { marker("박배달").position == LatLng(37.51, 127.05) }, 15_000)
            assertEquals(LatLng(37.51, 127.05), marker("박배달").position)
        } finally {
            // Restored in finally so a timeout does not leave the agent moved for later tests.
            agent["agentLocation"] = before
        }
    }
}
