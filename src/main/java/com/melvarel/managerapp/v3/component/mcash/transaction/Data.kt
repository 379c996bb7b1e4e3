/*
 * Holds pending and deposited Mcash amounts, a bank account and a withdraw fee as one immutable
 * value.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction

import net.fenvinex.android.network.lastmile.common.model.BankAccountDto

data class Data(
    val pendingMcashAmount: Double,
    val depositMcashAmount: Double,
    val bankAccount: BankAccountDto,
    val withdrawFee: Double
)
