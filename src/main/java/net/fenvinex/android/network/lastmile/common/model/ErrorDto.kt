package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable

/**
 * Api response error common format.
 */
open class ErrorDto(
        @g_2(name = "errorCode")
        val errorCode: ErrorCodeDto?,
        @g_2(name = "displayMessage")
        val displayMessage: String?,
        @g_2(name = "message")
        val message: String?) : Serializable {

    override fun toString(): String {
        return "ErrorDto(displayMessage=$displayMessage, errorCode=$errorCode, message=$message)"
    }

}
