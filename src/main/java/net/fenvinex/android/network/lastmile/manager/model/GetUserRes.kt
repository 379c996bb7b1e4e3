/*
 * Reads the manager user lookup response. Moshi decodes the JSON into Raw, then Adapter.fromJson
 * checks the error fields and returns one of three user variants chosen by managerType. The
 * adapter must be registered with Moshi for GetUserRes to be read, and writing one back always
 * throws.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OperatorDto
import net.fenvinex.android.network.lastmile.common.model.PartnerDto
import net.fenvinex.android.network.lastmile.common.model.UserDto

sealed class GetUserRes {
    data class Partner(val partner: PartnerDto) : GetUserRes()
    data class Admin(val user: UserDto) : GetUserRes()
    data class Operator(val operator: OperatorDto) : GetUserRes()

    /**
     * Every field is nullable with a null default so that missing keys still decode; fromJson
     * decides which fields are required.
     */
    internal data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "managerType") val managerType: ManagerTypeDto? = null,
        @Json(name = "adminUser") val adminUser: UserDto? = null,
        @Json(name = "operator") val operator: OperatorDto? = null,
        @Json(name = "partner") val partner: PartnerDto? = null
    )

    internal class Adapter {
        // Moshi needs both directions for a type it can't reflect on; the app never sends one.
        @ToJson
        fun toJson(res: GetUserRes): Raw = throw UnsupportedOperationException("GetUserRes is only read")

        // Picks the user variant that matches the reported manager type.
        @FromJson
        fun fromJson(raw: Raw): GetUserRes {
            // This throws only when success isn't true and an error object is present; success
            // false with no error falls through to the checks below.
            if (raw.success != true && raw.error != null) {
                throw RemoteErrorException(raw.error)
            }

            // requireNotNull throws IllegalArgumentException when managerType or the matching user
            // object is missing, for example managerType OPERATOR with no operator field; the
            // other two user fields are ignored.
            return when (requireNotNull(raw.managerType)) {
                ManagerTypeDto.ADMIN -> Admin(requireNotNull(raw.adminUser))
                ManagerTypeDto.OPERATOR -> Operator(requireNotNull(raw.operator))
                ManagerTypeDto.PARTNER -> Partner(requireNotNull(raw.partner))
            }
        }
    }
}
