/*
 * Converts the mcash withdrawal fee reply, parsed by Moshi into Raw, into GetMcashWithdrawalFeeRes
 * through the Adapter's @FromJson method.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class GetMcashWithdrawalFeeRes(
    val fee: MoneyDto?
) {
    /**
     * The JSON key mcashWithdrawalFee maps to the fee property.
     */
    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "mcashWithdrawalFee") val fee: MoneyDto? = null,
        @Json(name = "error") val error: ErrorDto? = null
    )

    internal class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(
            raw: Raw
        ) = if (!(raw.success ?: false) && raw.error != null || raw.fee == null) {
            // This is thrown for a reported failure with an error, or whenever fee is missing, in
            // which case error may be null.
            throw RemoteErrorException(error = raw.error)
        } else {
            GetMcashWithdrawalFeeRes(fee = raw.fee)
        }
    }
}
