/*
 * Payment status enum with APPROVED and CANCELED plus a separate EMPTY entry.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class PaymentStatusDto {
	APPROVED,
	CANCELED,
	EMPTY
}
