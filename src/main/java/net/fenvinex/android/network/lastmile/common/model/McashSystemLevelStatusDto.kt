/*
 * Three system status levels, ordered OK, WARN, then FATAL.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashSystemLevelStatusDto {
    OK,
    WARN,
    FATAL
}
