/*
 * Publishes a McashBalanceChangedEvent.ChangedDueToEnforcedAssign built from five required payload
 * fields plus the send time. A missing field causes an IllegalArgumentException that names the
 * field, and no event is published. The checks run in order, so the first absent key is the one
 * reported.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.McashBalanceChangedEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler

@ServiceScope
class McashBalanceChangedHandler(
  private val publishEvent: (event: Any) -> Unit
) : MessageHandler {

  override fun handle(data: Map<String, String>, sentTime: Long) {
    val partnerName = data["partnerName"] ?: throw IllegalArgumentException("partnerName is null")
    val agentName = data["agentName"] ?: throw IllegalArgumentException("agentName is null")
    val storeName = data["storeName"] ?: throw IllegalArgumentException("storeName is null")
    val orderNumber = data["orderNumber"] ?: throw IllegalArgumentException("orderNumber is null")
    // A null result from getDouble, whatever the reason, is reported as a missing pendingAmount.
    val pendingAmount = data.getDouble("pendingAmount") ?: throw IllegalArgumentException("pendingAmount is null")

    publishEvent(
      McashBalanceChangedEvent.ChangedDueToEnforcedAssign(
        partnerName = partnerName,
        agentName = agentName,
        storeName = storeName,
        orderNumber = orderNumber,
        pendingAmount = pendingAmount,
        sentTime = sentTime
      )
    )
  }
}
