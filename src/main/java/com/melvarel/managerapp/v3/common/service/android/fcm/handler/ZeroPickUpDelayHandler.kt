/*
 * Publishes a PickUpDelayTimeChangedEvent with delayTime fixed at 0, the same event type the
 * delayTime handler emits. The payload is ignored and only the timestamp is forwarded.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.PickUpDelayTimeChangedEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler

@ServiceScope
class ZeroPickUpDelayHandler(
    private val publishEvent: (Any) -> Unit
) : MessageHandler {

    override fun handle(
        data: Map<String, String>,
        timestamp: Long
    ) {
        publishEvent(
            PickUpDelayTimeChangedEvent(
                delayTime = 0,
                sentTime = timestamp
            )
        )
    }
}
