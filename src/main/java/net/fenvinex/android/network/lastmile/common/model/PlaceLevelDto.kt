/*
 * Place levels, which built-in enum comparison orders LOW, MEDIUM, HIGH, VERY_HIGH as declared.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class PlaceLevelDto {
    LOW, MEDIUM, HIGH, VERY_HIGH
}
