/*
 * Turns a pending-amount push message into a McashBalanceChangedEvent.PendingOccurred and hands it
 * to the injected publishEvent callback, with the message timestamp as sentTime.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.McashBalanceChangedEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler

@ServiceScope
class McashPendingHandler(
    private val publishEvent: (Any) -> Unit
) : MessageHandler {

    override fun handle(data: Map<String, String>, timestamp: Long) {

        // Arguments are evaluated in order, so the first missing key throws an
        // IllegalArgumentException naming it. An incomplete message never publishes an event.
        publishEvent(
            McashBalanceChangedEvent.PendingOccurred(
                partnerName = data["partnerName"] ?: throw IllegalArgumentException("partnerName is null"),
                agentName = data["agentName"] ?: throw IllegalArgumentException("agentName is null"),
                storeName = data["storeName"] ?: throw IllegalArgumentException("storeName is null"),
                orderNumber = data["orderNumber"] ?: throw IllegalArgumentException("orderNumber is null"),
                pendingAmount = data.getDouble("pendingAmount")
                    ?: throw IllegalArgumentException("pendingAmount is null"),
                sentTime = timestamp
            )
        )
    }

    companion object
}
