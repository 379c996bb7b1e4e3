/*
 * Enumerates cargo size classes from DOCUMENT through HALF_BOX to BOX, plus EMPTY.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class CargoVolumeDto {
    DOCUMENT,
    HALF_BOX,
    BOX,
    EMPTY
}
