/*
 * Enumerates client categories: RESTAURANT, OTHERS, or an EMPTY value.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class ClientTypeDto {
    RESTAURANT,
    OTHERS,
    EMPTY
}
