/*
 * Holds one Boolean, so equal enabled values give equal events.
 */
package com.melvarel.managerapp.v3.common.model.event

data class OrderListScrollbarEnableChangedEvent(val enabled: Boolean)
