/*
 * Converts the account-info reply, parsed by Moshi into Raw, into GetInfoRes through the Adapter's
 * @FromJson method. It throws RemoteErrorException for a reported failure, and otherwise derives
 * the password-change flag and a non-null status.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetInfoRes(
    val needChangePassword: Boolean,
    val passwordRenewalStatus: PasswordRenewalStatus?
) {
    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "needChangePassword") val needChangePassword: Boolean? = null,
        @Json(name = "passwordRenewalStatus") val passwordRenewalStatus: PasswordRenewalStatus? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    internal class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(
            raw: Raw
        ): GetInfoRes {
            // This throws only when success is false or missing and an error is present, so a
            // failure without an error still yields a result.
            if (!(raw.success ?: false) && raw.error != null) {
                throw RemoteErrorException(error = raw.error)
            }
            // The flag is true when the sent flag is true or when any status other than
            // UNNECESSARY arrives. For example, a missing flag with EXPIRED gives true.
            val needChangePassword = raw.needChangePassword ?: false ||
                    raw.passwordRenewalStatus != null && raw.passwordRenewalStatus !=
                    PasswordRenewalStatus.UNNECESSARY
            // A missing status is filled in from the flag: UNNECESSARY when it is false, EXPIRED
            // when it is true.
            return GetInfoRes(
                needChangePassword = needChangePassword,
               passwordRenewalStatus = raw.passwordRenewalStatus
                   ?: if (!needChangePassword) PasswordRenewalStatus.UNNECESSARY else PasswordRenewalStatus.EXPIRED
            )
        }
    }
}
