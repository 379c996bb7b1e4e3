/*
 * Wraps an order for display in the list, together with whether its assigned agent belongs to the
 * current account's partner. The factory decides this from partner ids, and address strings are
 * formatted lazily, once per item, on first read.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.text.TextUtils
import com.melvarel.managerapp.v3.common.service.AccountRepository
import app.ui.AddressFormatter
import app.settings.AddressFormat
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import java.io.Serializable

/**
 * 주문 리스트를 표현할 아이템
 */
data class OrderListItem(
    val order: OrderDto,
    val agentType: AgentType
): Serializable {
    enum class AgentType {
        NONE, OUR, OTHER
    }

    val originName by lazy {
        order.origin.let {
            // Uses the origin's company name when it is non-empty, otherwise its full old-format
            // address.
            if (!TextUtils.isEmpty(it.companyName)) it.companyName else
                AddressFormatter.formatFullAddress(it.address, AddressFormat.OLD)
        }
    }

    val destOldAddress by lazy {
        AddressFormatter.formatFullAddress(order.dest.address, AddressFormat.OLD)
    }

    val destNewAddress by lazy {
        AddressFormatter.formatFullAddress(order.dest.address, AddressFormat.NEW)
    }

    /**
     * 목적지의 간략 주소
     */
    val destShortAddress by lazy {
        AddressFormatter.formatBaseAddress(order.dest.address)
    }

    companion object Factory {
        fun create(order: OrderDto, accountManager: AccountRepository) : OrderListItem {
            val assignedAgent = order.assignedAgent
            // The result is NONE when no agent is assigned, OUR when the agent's partner id equals
            // the current account's, and OTHER in every other case.
            val agentType = when {
                assignedAgent == null -> AgentType.NONE
                accountManager.getAccount()?.partnerId == assignedAgent.partnerId -> AgentType.OUR
                else -> AgentType.OTHER
            }
            return OrderListItem(order, agentType)
        }
    }
}
