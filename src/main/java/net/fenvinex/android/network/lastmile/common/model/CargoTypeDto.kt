/*
 * Enumerates cargo categories FOOD, REGULAR and N_REGULAR, plus an EMPTY value.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class CargoTypeDto {
    FOOD,
    REGULAR,
    N_REGULAR,
    EMPTY
}
