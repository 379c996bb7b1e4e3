/*
 * Holds the completed-orders list state: the optional completed and canceled counts, the selected
 * tab and the list content. Every field has a default, so CompletedState() starts with null
 * counts, tab ALL and Content.Empty.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import com.melvarel.managerapp.v3.component.main.orderlist.OrderListItem
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto
import java.io.Serializable

data class CompletedState(
    val completedCount: Int? = null,
    val canceledCount: Int? = null,
    val tab: CompletedTab = CompletedTab.ALL,
    val content: Content = Content.Empty,
) : Serializable {

    enum class CompletedTab {
        ALL,
        COMPLETED,
        CANCELED,
    }

    /**
     * Content is Empty before any result, Invalid when it carries a throwable, or Valid with
     * loaded orders.
     */
    sealed class Content : Serializable {
        object Empty : Content()

        data class Invalid(val throwable: Throwable) : Content()

        data class Valid(
            val direction: SortDirectionDto,
            val orders: List<OrderListItem>,
            val page: Int,
            val endOfList: Boolean,
        ) : Content()
    }
}
