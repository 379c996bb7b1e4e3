package net.fenvinex.android.network.lastmile.common.model

/**
 * Moshi reads these constant names as the JSON values, so renaming one changes the wire format.
 */
enum class PaymentTransactionMethodDto {

    /**
     * IC 단말기 결제
     */
    IC,

    /**
     * MS 단말기 결제
     */
    MS,

    /**
     * 키인 결제
     */
    MANUAL
}
