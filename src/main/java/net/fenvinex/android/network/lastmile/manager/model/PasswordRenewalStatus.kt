/*
 * Enumerates three password renewal states: EXPIRED, NEW and UNNECESSARY.
 */
package net.fenvinex.android.network.lastmile.manager.model

enum class PasswordRenewalStatus {
    EXPIRED,
    NEW,
    UNNECESSARY
}
