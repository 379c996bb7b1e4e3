/*
 * Exercises the main screen's order lists end to end. Each test opens MainActivity through
 * openMain, changes backend.orders or sends a push, then waits with until, which keeps running the
 * main looper, for the tab counts or the ids an OrderListAdapter holds to reach the expected
 * values. Orders added by submit copy the first backend order and get ids of 2000 or more.
 * tearDown removes those orders and restores the descending sort, so every test starts from the
 * same seeded lists. Lists are found by walking the fragment tree, and pushes go straight into
 * FcmMessagingService.
 */
package com.melvarel.managerapp.main

import android.os.Bundle
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.melvarel.managerapp.v3.common.service.android.fcm.FcmMessagingService
import com.squareup.moshi.Moshi
import org.robolectric.Robolectric
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.backend.ManagerBackend
import com.melvarel.managerapp.v3.component.main.MainActivity
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListAdapter
import com.melvarel.managerapp.v3.component.main.orderlist.completed.CompletedOrderListFragment
import com.melvarel.managerapp.v3.component.main.orderlist.inprogress.InProgressFragment
import com.melvarel.managerapp.v3.component.main.orderlist.pending.PendingOrdersFragment
import com.melvarel.managerapp.v3.component.orderdetail.OrderDetailArgs
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.Date

/** The order lists of the main screen: tabs with counts, new / in-progress / completed orders, the pickup delay. */
class OrderListsTest : AppTest() {
    /**
     * Each test assigns this through openMain; reading activity before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val activity get() = main.get()

    @Before
    fun setUp() {
        // Clearing first keeps requests from an earlier test out of backend.calls, so openMain's
        // wait for the order-list request and the call counts only see this test's screen.
        backend.calls.clear()
        logIn()
    }

    @After
    fun tearDown() {
        // The cast expects every stored id to be a Long; the ids these tests pass to submit are
        // all 2000 or more, so the seeded orders stay.
        backend.orders.removeIf { it["id"] as Long >= 2000 }
        // newOrdersComePageByPageInTheChosenDirection switches to ascending, and later tests
        // assert on the descending order.
        app.component.appPreferences.sortDirection = SortDirectionDto.SUBMITTED_AT_DESC
    }

    /**
     * Binds the shared until to this screen; tests pass 15 s where a poll must come and 3 s where
     * a push must act sooner than a poll.
     */
    private fun until(millis: Long = 5_000, done: () -> Boolean) = until(activity, millis, done)

    /**
     * The count and amount checks compare this text exactly, formatting included.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** A new submitted order in the stand-in, [minutesAgo] old. */
    private fun submit(id: Long, minutesAgo: Int) = backend.orders.add(HashMap(backend.orders[0]).apply {
        // Every field not set here, status included, comes from the first order.
        put("id", id)
        put("orderNumber", "N$id")
        // The 60_000L literal makes the product a Long; minutesAgo = 200 puts submittedAt
        // 12,000,000 ms before now.
        put("submittedAt", ManagerBackend.formatDate(Date(System.currentTimeMillis() - minutesAgo * 60_000L)))
    })

    /**
     * Depth-first: each fragment of the manager is returned if it has the type, else its child
     * fragments are searched; the first match wins, and null means none at any depth.
     */
    private fun <T : Fragment> fragment(type: Class<T>, manager: FragmentManager = activity.supportFragmentManager): T? =
        manager.fragments.firstNotNullOfOrNull { type.cast(it.takeIf(type::isInstance)) ?: fragment(type, it.childFragmentManager) }

    /**
     * The !! throws when the fragment is not created yet, and until does not retry a throwing
     * check, so callers first open the screen or tab that holds it.
     */
    private fun list(type: Class<out Fragment>) = fragment(type)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /** The orders a list shows, by id. */
    private fun shown(type: Class<out Fragment>) = (list(type).adapter as OrderListAdapter).contents.map { it.order.id }

    /**
     * The tests use position 1 for InProgressFragment and position 2 for
     * CompletedOrderListFragment.
     */
    private fun selectTab(position: Int) = activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()

    @Test
    fun theTabsCountTheOrdersAndNewOnesAppearWithThePolls() {
        main = openMain()
        // The other counts are read only once this first count has arrived.
        until { text(R.id.submittedCountText) == "3" }
        assertEquals(listOf("3", "2", "2", "2"),
            listOf(R.id.assignedCountText, R.id.pickedUpCountText, R.id.deliveredCountText, R.id.canceledCountText).map(::text))
        // Listed newest id first under the default SUBMITTED_AT_DESC that tearDown restores.
        assertEquals(listOf(1003L, 1002L, 1001L), shown(PendingOrdersFragment::class.java))
        // The amounts come from a separate request, so they get their own wait.
        until { text(R.id.depositAmountText) == "M 500,000" } // the partner's m-cash and what is still pending
        assertEquals("미납 M 30,000", text(R.id.unpaidAmountText))

        // Submitted zero minutes ago, so under descending order it must head the list.
        submit(2000, 0)
        // No push is sent, so the order can only come with a poll; this is why the wait is 15 s.
        until(15_000) { text(R.id.submittedCountText) == "4" && shown(PendingOrdersFragment::class.java).firstOrNull() == 2000L }
    }

    /** Delivers an ORDER_STATUS_CHANGED push for the stand-in's order [id], as Firebase hands it to the app. */
    private fun pushStatusChanged(id: Long, previousStatus: String) {
        // The whole map is serialised with Moshi's Any adapter, so the push carries any status the
        // test set on the backend just before.
        val order = backend.orders.first { it["id"] == id }
        push("type" to "ORDER_STATUS_CHANGED", "order" to Moshi.Builder().build().adapter(Any::class.java).toJson(order),
            "modifiedBy" to "20", "previousOrderStatus" to previousStatus)
    }

    private fun push(vararg fields: Pair<String, String>) {
        // Every field goes in as a String extra of the Bundle that RemoteMessage wraps.
        val data = Bundle().apply { fields.forEach { (key, value) -> putString(key, value) } }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the phone can play the new-order sound
        // A fresh service is built for each push; it is created but never bound.
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        // join blocks until onMessageReceived returns, so work it posts to the main looper is
        // queued before the caller's next until.
        Thread { service.onMessageReceived(RemoteMessage(data)) }.apply { start() }.join() // Firebase's own thread
    }

    @Test
    fun pushedStatusChangesBringAndTakeNewOrdersAtOnce() {
        main = openMain()
        until { shown(PendingOrdersFragment::class.java) == listOf(1003L, 1002L, 1001L) }
        // until keeps idling the looper while this wall-clock second passes, so the push below is
        // handled after the screen's first responses.
        val settled = System.currentTimeMillis() + 1_000 // the first loads are answered
        until { System.currentTimeMillis() > settled }
        submit(2000, 0)
        // The order is now SUBMITTED in the backend and the push names CANCELED as its previous
        // status.
        pushStatusChanged(2000, "CANCELED")
        // The 3 s limit lies under the poll interval, so only the push can have added order 2000.
        until(3_000) { shown(PendingOrdersFragment::class.java) == listOf(2000L, 1003L, 1002L, 1001L) } // before the next poll
        // Changed in the backend first so the pushed JSON carries ASSIGNED.
        backend.orders.first { it["id"] == 1002L }["status"] = "ASSIGNED"
        try {
            pushStatusChanged(1002, "SUBMITTED")
            until(3_000) { shown(PendingOrdersFragment::class.java) == listOf(2000L, 1003L, 1001L) }
        } finally {
            // Restored in finally so a timed-out wait does not leave order 1002 out of the seeded
            // pending list.
            backend.orders.first { it["id"] == 1002L }["status"] = "SUBMITTED"
        }
    }

    @Test
    fun pushedCountAndPickupDelayChangesArePolledAgainAtOnce() {
        main = openMain()
        // Both first requests must have happened before counting; otherwise a first request
        // arriving late could pass the check below.
        until { "GET manager/order/getOrderCount" in backend.calls && "POST manager/partner/getPartnerDetail" in backend.calls }
        // Counts exact request strings in backend.calls, duplicates included.
        fun asked(call: String) = backend.calls.count { it == call }
        val counts = asked("GET manager/order/getOrderCount")
        val partners = asked("POST manager/partner/getPartnerDetail")
        push("type" to "ORDER_COUNT_INVALIDATED")
        push("type" to "PICK_UP_DELAY", "delayTime" to "20")
        until(3_000) { // the polls wait 10 s and 60 s
            asked("GET manager/order/getOrderCount") > counts && asked("POST manager/partner/getPartnerDetail") > partners
        }
    }

    @Test
    fun newOrdersComePageByPageInTheChosenDirection() {
        (0 until 55).forEach { submit(2000L + it, 200 + it) }
        // With the three seeded orders there are 58 pending ones, submitted between 200 and 254
        // minutes ago for ids 2000 to 2054.
        main = openMain()
        // The first page holds 50 orders.
        until { shown(PendingOrdersFragment::class.java).size == 50 }
        val recyclerView = list(PendingOrdersFragment::class.java)
        // Scrolling to the last row asks for the next page.
        recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount - 1)
        // 58 = 50 from the first page + 8 from the second.
        until { shown(PendingOrdersFragment::class.java).size == 58 }
        // Descending: the seeded orders come first, then 2000 (200 minutes old) through 2054 (254
        // minutes old).
        assertEquals(listOf(1003L, 1002L, 1001L) + (2000L until 2055L), shown(PendingOrdersFragment::class.java))

        // Changing only the preference must make the list reload.
        app.component.appPreferences.sortDirection = SortDirectionDto.SUBMITTED_AT_ASC
        until { shown(PendingOrdersFragment::class.java).firstOrNull() == 2054L }
        // Ascending puts the oldest first, so the first page runs from 2054 down to 2005, 50
        // orders.
        assertEquals((2054L downTo 2005L).toList(), shown(PendingOrdersFragment::class.java)) // from the first page again
    }

    @Test
    fun inProgressOrdersFilterByAssignedAndPickedUp() {
        main = openMain()
        selectTab(1)
        until { shown(InProgressFragment::class.java).toSet() == setOf(1004L, 1005L, 1006L, 1007L, 1008L) }
        val view = fragment(InProgressFragment::class.java)!!.requireView()
        // One click on assignedCheckbox leaves 1004 to 1006.
        view.findViewById<View>(R.id.assignedCheckbox).performClick()
        until { shown(InProgressFragment::class.java).toSet() == setOf(1004L, 1005L, 1006L) }
        // A click on the other box then switches the list to 1007 and 1008 rather than adding
        // them.
        view.findViewById<View>(R.id.pickedUpCheckbox).performClick()
        until { shown(InProgressFragment::class.java).toSet() == setOf(1007L, 1008L) }
    }

    @Test
    fun completedOrdersFilterByDeliveredAndCanceled() {
        main = openMain()
        selectTab(2)
        until { shown(CompletedOrderListFragment::class.java).toSet() == setOf(1009L, 1010L, 1011L, 1012L) }
        val view = fragment(CompletedOrderListFragment::class.java)!!.requireView()
        // Same pairing as the in-progress filters: the first click leaves 1009 and 1010, and a
        // click on the other box switches to 1011 and 1012.
        view.findViewById<View>(R.id.deliveredCheckbox).performClick()
        until { shown(CompletedOrderListFragment::class.java).toSet() == setOf(1009L, 1010L) }
        view.findViewById<View>(R.id.canceledCheckbox).performClick()
        until { shown(CompletedOrderListFragment::class.java).toSet() == setOf(1011L, 1012L) }
    }

    @Test
    fun tappingAnOrderOpensItsDetail() {
        main = openMain()
        until { shown(PendingOrdersFragment::class.java).isNotEmpty() }
        val recyclerView = list(PendingOrdersFragment::class.java)
        // Position 1 is order 1002 under the seeded descending list.
        recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var detail: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept the moment it
        // is non-null.
        until { shadowOf(app).nextStartedActivity?.also { detail = it } != null }
        // Only the simple name after the last dot of the fragment extra is compared.
        assertEquals("OrderDetailFragment", detail!!.getStringExtra("fragment")!!.substringAfterLast('.'))
        // The class loader must be set before the Parcelable extra can be read back.
        detail!!.setExtrasClassLoader(OrderDetailArgs::class.java.classLoader)
        assertEquals(1002L, detail!!.getParcelableExtra<OrderDetailArgs>("navigation_args")!!.orderId)
    }

    @Test
    fun thePickupDelaySettingChangesThePartnersMinimumPickupTime() {
        main = openMain()
        until { "POST manager/partner/getPartnerDetail" in backend.calls }
        // Before any choice the button shows the setting label itself.
        assertEquals(app.getString(R.string.main_pickup_delay_setting), text(R.id.setPickUpDelayTimeButton))

        fun choose(label: String) {
            activity.findViewById<View>(R.id.setPickUpDelayTimeButton).performClick()
            until { dialogShowing(R.string.main_pickup_delay_setting) != null }
            // Breadth-first walk of the dialog's views, one level at a time, ending at the first
            // empty level; the first ListView found holds the choices.
            val choices = ShadowDialog.getLatestDialog().window!!.decorView.let { root ->
                generateSequence(listOf(root)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
                    .flatten().filterIsInstance<ListView>().first()
            }
            // Matches on each adapter item's toString; an absent label throws
            // NoSuchElementException.
            val position = (0 until choices.count).first { choices.adapter.getItem(it).toString() == label }
            choices.performItemClick(null, position, position.toLong())
            // The confirm dialog must repeat the chosen label before its positive button is
            // pressed.
            until { dialogShowing(R.string.confirm)?.let { label in texts(it).joinToString() } == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        }

        choose("최소 20분")
        until { text(R.id.setPickUpDelayTimeButton) == "최소 20분" }
        // Choosing the label also writes the minutes to the partner in the backend.
        assertEquals(20, backend.partner["pickupDelayAtInMinutes"])

        choose(app.getString(R.string.main_pickup_delay_off))
        until { text(R.id.setPickUpDelayTimeButton) == app.getString(R.string.main_pickup_delay_setting) }
        // Turning the delay off removes the key rather than storing zero.
        assertFalse(backend.partner.containsKey("pickupDelayAtInMinutes"))
    }
}
