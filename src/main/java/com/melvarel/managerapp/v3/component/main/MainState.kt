/*
 * Holds the main screen's drawer, unread-notice and weather-charge flags. createdAt stamps each
 * instance's creation time but is not part of equals.
 */
package com.melvarel.managerapp.v3.component.main

import java.io.Serializable
import java.util.Date

data class MainState(
    val drawerState: DrawerState = DrawerState.IDLE,
    val hasUnreadNotice: Boolean = false,
    val weatherChargeEnabled: Boolean? = null
) : Serializable {

    val createdAt = Date()

    enum class DrawerState {
        IDLE,
        START
    }
}
