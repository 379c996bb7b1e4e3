/*
 * Holds the edit screen's account details together with the result of loading the bank list. State
 * and every Data case are Serializable, and data starts as Empty until a bank load succeeds or
 * fails.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.BankDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto
import java.io.Serializable

data class State(
    val bankAccount: BankAccountDto,
    val virtualAccount: BankAccountDto?,
    val mcashWithdrawAllowStatus: McashWithdrawAllowStatusDto,
    val data: Data = Data.Empty
) : Serializable {

    sealed class Data : Serializable {
        object Empty : Data()
        data class Valid(val banks: List<BankDto>) : Data()
        data class Invalid(val throwable: Throwable) : Data()
    }
}
