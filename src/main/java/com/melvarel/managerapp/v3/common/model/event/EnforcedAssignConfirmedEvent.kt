/*
 * Carries the user who made an enforced assignment, its send time, and each order reduced to its
 * id and name.
 */
package com.melvarel.managerapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.UserDto

data class EnforcedAssignConfirmedEvent(
    val modifiedBy: UserDto,
    val orders: List<SimpleOrder>,
    val sentTime: Long
) {

    data class SimpleOrder(
        val id: Long,
        val name: String
    )
}
