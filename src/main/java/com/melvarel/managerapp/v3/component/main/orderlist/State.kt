/*
 * Holds the order list state: partner and mcash data, the selected tab, settings and per-status
 * order counts. Every field defaults to null except the tab, which starts at PENDING. The nested
 * types are Serializable too.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import com.melvarel.managerapp.v3.common.model.PickUpDelayTime
import java.io.Serializable
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import net.fenvinex.android.network.lastmile.common.model.PartnerDto

data class State(

    val partnerInfo: PartnerInfo? = null,

    val mcashStatus: McashSystemLevelStatusDto? = null,

    val selectedTab: OrderTab = OrderTab.PENDING,

    val weatherChargeEnabled: Boolean? = null,

    val pickUpDelayTime: PickUpDelayTime? = null,

    val submittedOrderCount: Int? = null,

    val assignedOrderCount: Int? = null,

    val pickedUpOrderCount: Int? = null,

    val deliveredOrderCount: Int? = null,

    val canceledOrderCount: Int? = null

) : Serializable {

    /**
     * Set when each instance is built, so copy() stamps a new time. Because it is declared in the
     * body, it is left out of equals and hashCode.
     */
    val createdAt = Date()

    data class PartnerInfo(
        val partner: PartnerDto,
        val mcash: McashInfo?
    ) : Serializable

    data class McashInfo(
        val depositAmount: Double,
        val pendingAmount: Double
    ) : Serializable


    enum class OrderTab {
        PENDING,
        INPROGRESS,
        COMPLETED
    }
}
