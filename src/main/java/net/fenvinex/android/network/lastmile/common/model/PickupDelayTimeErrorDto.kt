/*
 * Error payload for a delayed pickup that adds a remaining-seconds count to the fields ErrorDto
 * already carries.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

class PickupDelayTimeErrorDto(
    @Json(name = "remainingSeconds") val remainingSeconds: Long?,
    errorCode: ErrorCodeDto?,
    displayMessage: String?,
    message: String?
) : ErrorDto(
    errorCode = errorCode,
    displayMessage = displayMessage,
    message = message
) {
    /**
     * Overridden so logs show remainingSeconds alongside the inherited error fields.
     */
    override fun toString(): String {
        return "PickupDelayTimeErrorDto(displayMessage=$displayMessage, errorCode=$errorCode" +
            ", message=$message, remainingSeconds=$remainingSeconds)"
    }
}
