/*
 * Event value carrying the newly chosen sort direction for the order list.
 */
package com.melvarel.managerapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

data class OrderListSortDirectionChangedEvent(
        val direction: SortDirectionDto)
