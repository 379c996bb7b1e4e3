/*
 * Event value carrying a received SMS authentication number as a string.
 */
package com.melvarel.managerapp.v3.common.model.event

data class SmsAuthNumberReceivedEvent(
        val authNumber: String)
