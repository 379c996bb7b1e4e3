/*
 * Adapts ErrorHandler to a (Throwable) -> Unit function: calling the object or handleError
 * forwards the error to handleSubmitError.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import com.melvarel.managerapp.v3.base.ErrorHandler

internal class SubmitErrorReference(private val errorHandler: ErrorHandler) : (Throwable) -> Unit {
    fun handleError(error: Throwable) = errorHandler.handleSubmitError(error)
    override fun invoke(error: Throwable) = handleError(error)
}
