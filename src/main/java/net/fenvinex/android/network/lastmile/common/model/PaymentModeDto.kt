/*
 * Two-value enum separating a payment from a cancellation, with no EMPTY entry.
 */
package net.fenvinex.android.network.lastmile.common.model

@Suppress("EnumEntryName")
enum class PaymentModeDto {
	PAYMENT,
	CANCEL;
}
