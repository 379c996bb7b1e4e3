/*
 * Models why a session ended, and each case fixes whether the app should move to the login screen
 * afterwards.
 */
package com.melvarel.managerapp.v3.common.model

sealed class LogoutCause {
    /**
     * True for ByUser and Forced, false for DuplicatedNameCert and FromSplash.
     */
    abstract val moveToLoginIfPossible: Boolean

    object ByUser : LogoutCause() {
        override val moveToLoginIfPossible = true
    }

    data class Forced(val cause: LocalForcedLogoutCause) : LogoutCause() {
        override val moveToLoginIfPossible = true
    }

    object DuplicatedNameCert : LogoutCause() {
        override val moveToLoginIfPossible = false
    }

    object FromSplash : LogoutCause() {
        override val moveToLoginIfPossible = false
    }
}
