/*
 * Decodes an order status push into an OrderStatusChangedEvent. The order JSON and the modifiedBy
 * id are required. The previous status and the previous agent id are optional and passed on as
 * read. The event also records whether the logged-in account made the change, which is decided by
 * comparing modifiedBy with that account's userId.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.squareup.moshi.Moshi
import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

@ServiceScope
class OrderStatusChangedHandler(
  private val moshi: Moshi,
  private val accountManager: AccountRepository,
  private val publishEvent: (event: Any) -> Unit
) : MessageHandler {
  override fun handle(data: Map<String, String>, sentTime: Long) {
    val order = data.getObject("order", moshi, OrderDto::class.java)
      ?: throw IllegalArgumentException("order is null")
    val modifiedBy = data.getLong("modifiedBy")
      ?: throw IllegalArgumentException("modifiedBy is null")
    // Both previous values may be null. A missing or unreadable previous status or agent id does
    // not stop the event.
    val previousOrderStatus = data.getEnum("previousOrderStatus", OrderStatusDto::class.java)
    val previousAgentId = data.getLong("previousAgentId")

    // sentByMe depends on requireAccount, so this handler reads the current account each time it
    // runs.
    publishEvent(
      OrderStatusChangedEvent(
        order = order,
        prevOrderStatus = previousOrderStatus,
        prevAgentId = previousAgentId,
        sentByMe = modifiedBy == accountManager.requireAccount().userId
      )
    )
  }
}
