/*
 * Supplies the three order-list pages to a ViewPager, turning each page position into a tab
 * through TabPositionMapper and building that tab's fragment; only the visible page is resumed.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.melvarel.managerapp.v3.component.main.orderlist.State.OrderTab
import com.melvarel.managerapp.v3.component.main.orderlist.completed.CompletedOrderListFragment
import com.melvarel.managerapp.v3.component.main.orderlist.inprogress.InProgressFragment
import com.melvarel.managerapp.v3.component.main.orderlist.pending.PendingOrdersFragment

class OrderListPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  /**
   * Must match the number of OrderTab cases in getItem, because the when covers every OrderTab
   * value with no else.
   */
  override fun getCount(): Int = 3

  override fun getItem(position: Int): Fragment {
    return when (TabPositionMapper.toTab(position)) {
      OrderTab.PENDING -> PendingOrdersFragment.newInstance()
      OrderTab.INPROGRESS -> InProgressFragment.newInstance()
      OrderTab.COMPLETED -> CompletedOrderListFragment.create()
    }
  }
}
