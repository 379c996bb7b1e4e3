/*
 * Reads the delayTime integer from a push message and publishes it as a
 * PickUpDelayTimeChangedEvent, stamped with the message timestamp.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.PickUpDelayTimeChangedEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler

@ServiceScope
class PickUpDelayHandler(
    private val publishEvent: (Any) -> Unit
) : MessageHandler {

    override fun handle(data: Map<String, String>, timestamp: Long) {

        // A missing delayTime aborts with IllegalArgumentException, so no event is published.
        val delayTime = data.getInt("delayTime") ?: throw IllegalArgumentException("delay time is null")

        publishEvent(
            PickUpDelayTimeChangedEvent(
                delayTime = delayTime,
                sentTime = timestamp
            )
        )
    }

    companion object
}
