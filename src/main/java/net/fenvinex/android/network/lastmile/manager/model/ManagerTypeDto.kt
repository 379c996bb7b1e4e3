/*
 * Enumerates three manager types: PARTNER, OPERATOR and ADMIN.
 */
package net.fenvinex.android.network.lastmile.manager.model

enum class ManagerTypeDto {
    PARTNER,
    OPERATOR,
    ADMIN
}
