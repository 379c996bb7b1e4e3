/*
 * Vehicle extra options as an enum, with EMPTY as its own constant.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class VehicleExtraDto {
    REFRIGERATOR,
    FREEZER,
    MEDICINE,
    NO_VIBRATION,
    EMPTY;
}
