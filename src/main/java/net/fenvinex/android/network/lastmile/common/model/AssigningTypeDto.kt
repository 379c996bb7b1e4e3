/*
 * Enumerates the two assigning modes, AUTO and MANUAL, with no EMPTY value.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class AssigningTypeDto {
    AUTO,
    MANUAL,
}
