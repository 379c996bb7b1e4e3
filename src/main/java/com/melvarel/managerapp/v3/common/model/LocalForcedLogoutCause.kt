/*
 * Enumerates the causes that a LogoutCause.Forced value carries to describe a forced logout.
 */
package com.melvarel.managerapp.v3.common.model

enum class LocalForcedLogoutCause {
    UNAVAILABLE_USER,
    UNAUTHORIZED,
    USER_INFO_CHANGED,
    PARTNER_CHANGED,
    EMPLOYMENT_STATUS_CHANGED,
    ETC
}
