/*
 * Holds a nullable API error code, a message for display and a separate message; being open and
 * Serializable, it can be subclassed and serialized.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Api response error common format.
 */
open class ErrorDto(
        @Json(name = "errorCode")
        val errorCode: ErrorCodeDto?,
        @Json(name = "displayMessage")
        val displayMessage: String?,
        @Json(name = "message")
        val message: String?) : Serializable {

    /**
     * ErrorDto is open but not a data class, so without this override toString would print only
     * the class name and hash code.
     */
    override fun toString(): String {
        return "ErrorDto(displayMessage=$displayMessage, errorCode=$errorCode, message=$message)"
    }

}
