package net.fenvinex.android.network.lastmile.common.model

@Suppress("unused")
enum class McashTransactionStatusDto {
    /** 보류  */
    PENDING,
    /** 이체중  */
    TRANSFERRING,
    /** 이체완료  */
    COMPLETED,
    /** 이체실패  */
    FAILED,
    /** 취소  */
    CANCELED
}
