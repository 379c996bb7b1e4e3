/*
 * Holds the serializable state of the pending list screen: no content yet, a loaded page of orders
 * with its sort direction, or a throwable.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

import com.melvarel.managerapp.v3.component.main.orderlist.OrderListItem
import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

/**
 * Defaults to EmptyContent, as in the fragment's initial state.
 */
data class State(
        val content: Content = Content.EmptyContent
) : Serializable {

    sealed class Content : Serializable {
        object EmptyContent : Content()

        data class Valid(
                val direction: SortDirectionDto,
                val orders: List<OrderListItem>,
                val page: Int,
                val endOfList: Boolean
        ) : Content()

        data class Invalid(val throwable: Throwable) : Content()
    }
}
