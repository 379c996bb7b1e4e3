/*
 * Publishes a WeatherExtraChargeChangedEvent with isEnabled false for every message routed here.
 * The payload is not read; only the timestamp is carried over as sentTime.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.WeatherExtraChargeChangedEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler

@ServiceScope
class WeatherExtraChargeOffHandler(
    private val publishEvent: (Any) -> Unit
) : MessageHandler {

    override fun handle(data: Map<String, String>, timestamp: Long) {

        publishEvent(
            WeatherExtraChargeChangedEvent(
                isEnabled = false,
                sentTime = timestamp
            )
        )
    }
}
