/*
 * System service types, where MCASH is the only declared constant.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class SystemServiceTypeDto {
    MCASH
}
