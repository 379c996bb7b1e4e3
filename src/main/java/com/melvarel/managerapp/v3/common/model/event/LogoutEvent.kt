/*
 * Data class whose only value, and only basis for equality, is a LogoutCause.
 */
package com.melvarel.managerapp.v3.common.model.event

import com.melvarel.managerapp.v3.common.model.LogoutCause

data class LogoutEvent(
    val cause: LogoutCause
)
