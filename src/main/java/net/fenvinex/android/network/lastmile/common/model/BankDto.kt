/*
 * Bank code and name read from JSON; both may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class BankDto(
        @Json(name = "code") val code: String?,
        @Json(name = "name") val name: String?
) : Serializable
