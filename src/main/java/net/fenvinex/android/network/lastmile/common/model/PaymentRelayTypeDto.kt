/*
 * Enum of the two payment relay types, PG and VAN, with no EMPTY entry.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class PaymentRelayTypeDto {
	PG,
	VAN
}
