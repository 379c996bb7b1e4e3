package net.fenvinex.android.network.lastmile.common.model

/**
 * Entries decode by exact name, so renaming one changes which JSON string it accepts.
 */
enum class OrderStatusDto {
	/**
	 * 임시저장 (입력하다가 임시 저장한 상태)
	 */
	AWAITING,
	/**
	 * 방문/퀵 요청 신청 (API 로 접수된 상태)
	 */
	SUBMITTED,
	/**
	 * 콜배정 (접수된 요청이 기사님에게 배정된 상태)
	 */
	ASSIGNED,
	/**
	 * 업무중 (배정된 요청이 출발지에서 픽업되고 목적지로 이동중인 상태)
	 */
	PICKED_UP,
	/**
	 * 완료 (접수된 배송이 성공적으로 완료된 상태)
	 */
	DELIVERED,
	/**
	 * 취소 (접수된 배송이 취소된 상태)
	 */
	CANCELED,
	/**
	 * 반송 신청 (배송 시도시 반송을 받아서 최초 접수정보에 반송정보가 생성 된 상태)
	 */
	RETURN,
	/**
	 * 반송 완료 (반송을 시도해서 원래 주소에 돌려 보내진 상태)
	 */
	RETURNED,
	EMPTY
}
