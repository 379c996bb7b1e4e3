/*
 * Signals a missing account as an IllegalArgumentException with a fixed message.
 */
package com.melvarel.managerapp.v3.common.service

class AccountRequiredException(cause: Throwable? = null) : IllegalArgumentException("Account is required but it is null.", cause)
