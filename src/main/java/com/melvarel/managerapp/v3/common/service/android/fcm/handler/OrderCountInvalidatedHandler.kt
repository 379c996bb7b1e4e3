/*
 * Ignores the payload contents and publishes an OrderCountInvalidatedEvent that carries only the
 * send time.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.OrderCountInvalidatedEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler

@ServiceScope
class OrderCountInvalidatedHandler(
  private val publishEvent: (event: Any) -> Unit
) : MessageHandler {
  override fun handle(data: Map<String, String>, sentTime: Long) {
    publishEvent(
      OrderCountInvalidatedEvent(
        sentTime = sentTime
      )
    )
  }
}
