/*
 * Holds only sentTime, so events with equal timestamps compare equal.
 */
package com.melvarel.managerapp.v3.common.model.event

data class OrderCountInvalidatedEvent(val sentTime: Long)
