/*
 * Event value carrying the weather extra charge's enabled flag and its sentTime.
 */
package com.melvarel.managerapp.v3.common.model.event

data class WeatherExtraChargeChangedEvent(
        val isEnabled: Boolean,
        val sentTime: Long)
