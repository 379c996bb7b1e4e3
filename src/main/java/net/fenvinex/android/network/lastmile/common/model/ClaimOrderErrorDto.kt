/*
 * Order-claim error that extends ErrorDto with a nullable limitOrderCount field.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

class ClaimOrderErrorDto(
    @Json(name = "limitOrderCount")
    val limitOrderCount: Int?,
    errorCode: ErrorCodeDto,
    displayMessage: String,
    message: String
) : ErrorDto(errorCode, displayMessage, message) {

    /**
     * Prints the three inherited ErrorDto fields, then limitOrderCount, which shows null when
     * absent.
     */
    override fun toString(): String {
        return "ClaimOrderErrorDto(displayMessage=" + displayMessage + ", errorCode=" + errorCode +
                ", message=" + message + ", limitOrderCount=" + limitOrderCount + ")"
    }
}
