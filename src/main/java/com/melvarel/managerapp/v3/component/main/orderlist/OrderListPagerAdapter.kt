package com.melvarel.managerapp.v3.component.main.orderlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.s
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListState.OrderTab
import com.melvarel.managerapp.v3.component.main.orderlist.completed.CompletedOrderListFragment
import com.melvarel.managerapp.v3.component.main.orderlist.inprogress.InProgressFragment
import com.melvarel.managerapp.v3.component.main.orderlist.pending.PendingOrdersFragment

class OrderListPagerAdapter(fragmentManager: FragmentManager) : s(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  override fun getCount(): Int = 3

  override fun getItem(position: Int): Fragment {
    return when (TabTypeConverter.toTab(position)) {
      OrderTab.PENDING -> PendingOrdersFragment.newInstance()
      OrderTab.INPROGRESS -> InProgressFragment.newInstance()
      OrderTab.COMPLETED -> CompletedOrderListFragment.newInstance()
    }
  }
}
