/*
 * Sets up the order-list tab layout and view pager with custom tab views, whose counts are filled
 * in by State observers. It also keeps the selected tab in sync both ways. A change in State moves
 * the pager without animation, and a pager scroll that settles to idle dispatches SetSelectedTab
 * with the page it landed on. The tab views and adapter are lazy, so whichever runs first, an
 * observer or onCreate, inflates them.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import app.ui.binding.OrderListBinding
import com.melvarel.managerapp.v3.component.main.orderlist.State.OrderTab
import net.fenvinex.android.architecture.redux.BaseReduxStateView
import net.fenvinex.android.architecture.redux.core.ContextDelegate

class TabStateView(
  contextDelegate: ContextDelegate,
  private val binding: OrderListBinding
) : BaseReduxStateView.Impl<State>("TabStateView", contextDelegate) {
  /**
   * Lazy, so the context is only required when a tab view is first built.
   */
  private val layoutInflater by lazy {
    LayoutInflater.from(contextDelegate.requireContext())
  }

  private val pendingTabView by lazy {
    PendingTabViewHolder.inflate(layoutInflater, null)
  }

  private val inProgressTabHolder by lazy {
    InProgressTabHolder.create(layoutInflater, null)
  }

  private val completedTabView by lazy {
    CompletedTabView.create(layoutInflater, null)
  }

  /**
   * Built from the delegate's fragment manager on first use in onCreate.
   */
  private val pagerAdapter by lazy { OrderListPagerAdapter(contextDelegate.fragmentManager) }

  init {
    // Count observers can run before onCreate; they inflate the tab views early through the lazy
    // delegates.
    observe(State::submittedOrderCount) { _, curr ->
      pendingTabView.bindSubmittedCount(curr.submittedOrderCount)
    }
    observe(State::assignedOrderCount) { _, curr ->
      inProgressTabHolder.setAssignedCount(curr.assignedOrderCount)
    }
    observe(State::pickedUpOrderCount) { _, curr ->
      inProgressTabHolder.setPickedUpCount(curr.pickedUpOrderCount)
    }
    observe(State::deliveredOrderCount) { _, curr ->
      completedTabView.bindDeliveredCount(curr.deliveredOrderCount)
    }
    observe(State::canceledOrderCount) { _, curr ->
      completedTabView.bindCanceledCount(curr.canceledOrderCount)
    }
    observe(State::selectedTab) { _, curr ->
      val selectedTabPosition = binding.tabLayout.selectedTabPosition
      val position = TabPositionMapper.toPosition(curr.selectedTab)

      // Moves the pager only when neither the tab layout nor the pager is already at the target
      // position. For example, a COMPLETED state after the user has already swiped to COMPLETED
      // changes nothing.
      if (selectedTabPosition != position && binding.viewPager.currentItem != position) {
        binding.viewPager.setCurrentItem(position, false)
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // A limit of 5 is above the three pages, so every page stays attached once created.
    binding.viewPager.offscreenPageLimit = 5
    binding.viewPager.adapter = pagerAdapter

    // Must come after the adapter is set, so the tab layout builds one tab per page (three) before
    // the loop below replaces their views.
    binding.tabLayout.setupWithViewPager(binding.viewPager)

    (0 until binding.tabLayout.tabCount).forEach {
      binding.tabLayout.getTabAt(it)?.setCustomView(
        when (TabPositionMapper.toTab(it)) {
          OrderTab.PENDING -> pendingTabView.binding.root
          OrderTab.INPROGRESS -> inProgressTabHolder.binding.root
          OrderTab.COMPLETED -> completedTabView.binding.root
        }
      )
    }

    binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      // Starts at idle, so the first scroll only dispatches once it returns to idle.
      private var previousState: Int? = 0 // SCROLL_STATE_IDLE
      override fun onPageScrollStateChanged(state: Int) {
        // Fires once per finished scroll, when the state moves from dragging or settling back to
        // idle, and reads the page the pager settled on.
        if (previousState != 0 && state == 0) {
          val selectedTab = TabPositionMapper.toTab(binding.viewPager.currentItem)
          dispatch(OrderListAction.SetSelectedTab(selectedTab))
        }
        previousState = state
      }

      // Intermediate scroll progress and page selection are ignored; only the idle transition
      // updates State.
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

      override fun onPageSelected(position: Int) = Unit
    })
  }
}
