package net.fenvinex.android.network.lastmile.common.model

/**
 * Entry names are the JSON values, so renaming one breaks decoding.
 */
enum class PayMethodDto {
	/**
	 * 현금
	 */
	CASH,
	/**
	 * 신용카드
	 */
	CREDITCARD,
	/**
	 * 외상
	 */
	CREDIT,
	/**
	 * 계좌 이체
	 */
	TRANSFER,
	EMPTY
}
