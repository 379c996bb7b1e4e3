/*
 * Serializable state of the in-progress order list: the two tab counts, the selected tab and the
 * content. Content is Empty, Invalid holding the load error, or Valid with sort direction, items,
 * page and an endOfList flag.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import com.melvarel.managerapp.v3.component.main.orderlist.OrderListItem
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto
import java.io.Serializable

/**
 * Both counts are null until set. The defaults describe an empty list on the ALL tab.
 */
data class State(
        val assignedCount: Int? = null,
        val pickedUpCount: Int? = null,
        val tab: Tab = Tab.ALL,
        val content: Content = Content.Empty
) : Serializable {

    sealed class Content : Serializable {

        object Empty : Content()
        data class Invalid(val throwable: Throwable) : Content()
        data class Valid(
                val direction: SortDirectionDto,
                val orders: List<OrderListItem>,
                val page: Int,
                val endOfList: Boolean
        ) : Content()
    }

    enum class Tab {
        ALL, ASSIGNED, PICKED_UP
    }
}
