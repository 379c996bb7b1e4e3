/*
 * Pairs an OrderCountDto with a SenderType tag whose only values are MAIN and OTHER.
 */
package com.melvarel.managerapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.OrderCountDto

data class OrderCountChangedEvent(
    val orderCount: OrderCountDto, val senderType: SenderType
) {
    enum class SenderType {
        MAIN, OTHER
    }
}
