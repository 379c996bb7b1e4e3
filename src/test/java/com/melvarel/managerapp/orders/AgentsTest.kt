/*
 * Covers the agent selector and the agent stats list against the test backend, logging in before
 * each test. The stats tests add orders or agents to the shared backend lists before or between
 * requests. They then page by scrolling to the last row, refresh from the toolbar, and check the
 * shown text or the view model's state. The last test removes the agents it added, even when it
 * fails.
 */
package com.melvarel.managerapp.orders

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.backend.ManagerBackend
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.agentstats.AgentStatsViewModel
import com.melvarel.managerapp.v3.component.agentstats.State
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The agent selector (the monitoring map's route) and today's agent stats (the main screen's route). */
class AgentsTest : AppTest() {
    @Before
    fun setUp() = logIn()

    private fun open(route: NavigationRoute): Activity = Screens.follow(Screens.open(route), millis = 1500)

    private fun texts(activity: Activity) = Screens.texts(activity.window.decorView)

    /** Refreshes the stats from the toolbar and lets the list lay its changed rows out (on the next frames). */
    private fun refresh(stats: Activity) {
        // A refresh issued from the toolbar, followed by a 1.5 s follow and one more second of
        // idling so the changed rows get laid out.
        shadowOf(stats).clickMenuItem(R.id.refresh)
        Screens.follow(stats, millis = 1500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theSelectorReturnsThePickedAgentToItsCaller() {
        val selector = open(NavigationRoute.AgentSelector(4000))
        assertTrue(texts(selector).containsAll(listOf("박배달", "이배송", "최라이더")))
        assertTrue("정휴무" !in texts(selector))   // off duty

        // Tapping an agent's row picks that agent and ends the selector.
        Screens.row(selector, "이배송").performClick()
        Screens.follow(selector, { it.isFinishing }, 2000)

        assertTrue(selector.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)
        // The picked agent's id comes back as the `agent_id` extra, where the default -1 would
        // mean the extra is missing.
        assertEquals(102L, shadowOf(selector).resultIntent.getLongExtra("agent_id", -1))
    }

    @Test
    fun statsCountOnlyTheOrdersOfTheStatsDay() {
        val stats = open(NavigationRoute.AgentStats())
        fun delivered() = Screens.row(stats, "박배달").findViewById<TextView>(R.id.deliveredCountText).text.toString()
        val today = delivered()
        // Copies an order delivered by agent 101 under id 2001 and moves its submission time three
        // days back.
        backend.orders += HashMap(backend.orders.first { it["status"] == "DELIVERED" && (it["assignedAgent"] as Map<*, *>)["id"] == 101L })
            .apply { this["id"] = 2001L; this["submittedAt"] = ManagerBackend.formatDate(Date(System.currentTimeMillis() - 3 * 86_400_000L)) }
        refresh(stats)
        // The delivered count stays the same after the refresh, so the old order is not counted.
        assertEquals(today, delivered())   // an order of three days ago is not today's
    }

    @Test
    fun statsAreGroupedByEmploymentStatusPagedAndRefreshed() {
        (201L..250L).forEach { id ->
            backend.agents += HashMap(backend.agents[0]).apply {
                this["id"] = id; this["agentNumber"] = "A-$id"; this["contact"] = mapOf("name" to "기사$id", "phone1" to "010-5555-0$id")
            }
        }
        val stats = open(NavigationRoute.AgentStats())
        val list = Screens.views(stats.window.decorView).filterIsInstance<RecyclerView>().single()
        fun scrollToEnd() {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            Screens.follow(stats, millis = 1500)
        }
        scrollToEnd()   // the first page holds 50 of the 54 agents; the end of the list loads the next
        // At least two list calls show that the end of the list requested a second page.
        assertTrue(backend.calls.count { it == "POST manager/partner/listAgentStats" } >= 2)
        scrollToEnd()
        val leave = app.getString(R.string.employment_status_leave_or_absence)
        // After the second page arrives, both employment groups are shown, along with a 5,000
        // amount.
        assertTrue(texts(stats).containsAll(listOf(leave, "정휴무", "5,000원")))

        // Agent 104's M-cash changes on the backend only, so 7,000 can only reach the screen
        // through the refresh.
        backend.agents.first { it["id"] == 104L }["mcashAmount"] = backend.money(7000.0)
        refresh(stats)
        assertTrue(texts(stats).containsAll(listOf(leave, "정휴무", "7,000원")))   // the refresh keeps both pages
    }

    @Test
    fun theNextPageAfterARefreshFollowsTheRefreshedPages() {
        // Adds 100 agents with ids 301 to 400, so the list runs to more than two pages of 50.
        val added = (301L..400L).map { id ->
            HashMap(backend.agents[0]).apply { this["id"] = id; this["agentNumber"] = "A-$id"; this["contact"] = mapOf("name" to "기사$id", "phone1" to "010-5555-$id") }
        }
        backend.agents += added
        // `finally` takes the added agents out of `backend.agents` again, whether or not the
        // assertions pass.
        try {
            val stats = open(NavigationRoute.AgentStats())
            val list = Screens.views(stats.window.decorView).filterIsInstance<RecyclerView>().single()
            fun scrollToEnd() {
                list.scrollToPosition(list.adapter!!.itemCount - 1)
                Screens.follow(stats, millis = 1500)
            }
            scrollToEnd()   // two pages of 50
            refresh(stats)  // both pages again, in one request
            list.scrollToPosition(0)
            Screens.follow(stats, millis = 500)
            scrollToEnd()   // the third page, not the second again
            val fragment = (stats as FragmentActivity).supportFragmentManager.fragments.single()
            // Reads the agent list from the fragment's view model. The test fails here if the
            // state is not valid data.
            val data = ViewModelProvider(fragment)[AgentStatsViewModel::class.java].dispatcher!!.state!!.subState.data as State.Data.Valid
            val ids = data.agents.map { it.agent.id }
            assertTrue(ids.size > 100)
            // More than 100 agents with no duplicate ids means the page loaded after the refresh
            // continued past both refreshed pages instead of repeating the second one.
            assertEquals(ids.distinct(), ids)
        } finally {
            backend.agents -= added
        }
    }
}
