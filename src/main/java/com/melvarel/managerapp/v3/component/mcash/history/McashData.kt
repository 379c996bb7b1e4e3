package com.melvarel.managerapp.v3.component.mcash.history

internal data class McashData(
    val depositMcashAmount: Double,
    val pendingMcashAmount: Double
)
