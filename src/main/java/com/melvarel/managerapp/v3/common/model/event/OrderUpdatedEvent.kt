/*
 * Event value holding an order, the set of its changed fields and a sentTime; getOriginName
 * derives a label for the order's origin.
 */
package com.melvarel.managerapp.v3.common.model.event

import android.text.TextUtils
import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class OrderUpdatedEvent(
        val order: OrderDto,
        val updatedFields: Set<ModifiableOrderFieldDto>,
        val sentTime: Long) {

    fun getOriginName(): String? {
        val origin = order.origin
        return when {
            // A null or empty companyName falls back to the origin address's eupMyunDong.
            !TextUtils.isEmpty(origin.companyName) -> origin.companyName
            else -> origin.address.eupMyunDong
        }
    }
}
