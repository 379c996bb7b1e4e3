/*
 * Decodes a bank list response: Moshi reads the JSON into Raw, and Adapter.fromJson returns only
 * the banks or throws RemoteErrorException.
 */
package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

data class ListBanksRes(
    val banks: List<BankDto>
) {
    data class Raw(
        @Json(name = "banks") val banks: List<BankDto>? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): ListBanksRes {
            val (banks, error, success) = raw
            // Missing banks always throw, even on success; an error alongside success true is
            // ignored when banks are present.
            if ((success != true && error != null) || banks == null) {
                throw RemoteErrorException(error)
            }
            return ListBanksRes(banks)
        }
    }
}
