package com.melvarel.managerapp.v3.common.service.android.fcm.handler

/** Base of the push-message handlers: [HandleException] is what a handler throws for a message it cannot handle. */
abstract class BaseHandler {
    class HandleException(message: String?, cause: Throwable? = null) : Exception(message, cause)
}
