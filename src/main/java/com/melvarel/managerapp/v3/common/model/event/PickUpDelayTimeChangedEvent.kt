/*
 * Event value carrying a new pick-up delay time and its sentTime.
 */
package com.melvarel.managerapp.v3.common.model.event

data class PickUpDelayTimeChangedEvent(
        val delayTime: Int,
        val sentTime: Long)
