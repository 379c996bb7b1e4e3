/*
 * Converts the mcash balance reply, parsed by Moshi into Raw, into GetMcashRes through the
 * Adapter's @FromJson method. The JSON key mcashAmount becomes depositMcashAmount.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class GetMcashRes(
    val depositMcashAmount: MoneyDto?,
    val pendingMcashAmount: MoneyDto?
) {
    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "mcashAmount") val mcashAmount: MoneyDto? = null,
        @Json(name = "pendingMcashAmount") val pendingMcashAmount: MoneyDto? = null
    )

    internal class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(
            raw: Raw
        ) = if (!(raw.success ?: false) && raw.error != null) {
            // This is reached only when success is false or missing and an error is present.
            throw RemoteErrorException(error = raw.error)
        } else {
            // Both amounts must be present, because a missing one makes requireNotNull throw
            // IllegalArgumentException. As a result these fields are never null, despite their
            // nullable types.
            GetMcashRes(
                depositMcashAmount = requireNotNull(raw.mcashAmount),
                pendingMcashAmount = requireNotNull(raw.pendingMcashAmount)
            )
        }
    }
}
