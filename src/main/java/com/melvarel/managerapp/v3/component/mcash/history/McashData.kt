/*
 * Holds the deposit and pending mcash amounts as two Double values.
 */
package com.melvarel.managerapp.v3.component.mcash.history

data class McashData(
    val depositMcashAmount: Double,
    val pendingMcashAmount: Double
)
