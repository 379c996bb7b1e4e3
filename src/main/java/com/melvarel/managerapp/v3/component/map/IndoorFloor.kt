/*
 * A floor entry with its name, selection flag and click callback.
 */
package com.melvarel.managerapp.v3.component.map

data class IndoorFloor(
    val name: String,
    val selected: Boolean,
    val onClickListener: () -> Unit
)
