package net.fenvinex.android.network.lastmile.common.model

/**
 * Entry names are the JSON values, so renaming one breaks decoding.
 */
enum class PayTimeDto {
	/**
	 * 요청 시
	 */
	AT_SUBMIT,
	/**
	 * 출발 시
	 */
	AT_ORIGIN,
	/**
	 * 도착 시
	 */
	AT_DESTINATION,
	/**
	 * 사후에
	 */
	AFTER_COMPLETION,
	EMPTY
}
