/*
 * Moshi reads the metadata-check JSON envelope into Raw, and the Adapter's FromJson method turns
 * it into a CheckMetaDataRes that carries only the version, or throws.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.MetaDataDto

data class CheckMetaDataRes(
        val version: MetaDataDto?
) {

    data class Raw(
            @Json(name = "error") val error: ErrorDto? = null,

            @Json(name = "success") val success: Boolean? = null,

            @Json(name = "version") val version: MetaDataDto? = null
    )

    class Adapter {

        // Unwraps the raw envelope; fails when the server reports an error or sends no version
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): CheckMetaDataRes {
            // && binds before ||, so a null version always throws, even when success is true;
            // success false with an error throws too, and the error, which may be null, is passed
            // to the exception.
            if (raw.success != true && raw.error != null || raw.version == null) {
                throw RemoteErrorException(raw.error)
            }
            return CheckMetaDataRes(
                    version = raw.version
            )
        }
    }
}
