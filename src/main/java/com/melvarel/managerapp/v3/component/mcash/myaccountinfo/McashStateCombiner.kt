/*
 * Merges the user, balance and withdraw-status responses into one Data.Valid. An operator user
 * takes its account details from its partner, while a partner user supplies them directly. Any
 * failure here is thrown, which fails the zip in fetchMcashInfo and sends it down its error path.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.McashMyAccountInfoViewModel.McashInfoOrNull
import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.State.AccountType2
import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.State.Data
import io.reactivex.functions.Function3
import net.fenvinex.android.network.lastmile.manager.model.GetMcashWithdrawAllowStatusRes
import net.fenvinex.android.network.lastmile.manager.model.GetUserRes

internal object McashStateCombiner : Function3<
        GetUserRes,
        McashInfoOrNull,
        GetMcashWithdrawAllowStatusRes,
        Data.Valid> {
    override fun apply(
        userRes: GetUserRes,
        mcashInfoOrNull: McashInfoOrNull,
        mcashStatusRes: GetMcashWithdrawAllowStatusRes
    ): Data.Valid {
        // Only Operator and Partner users are accepted; any other GetUserRes subtype throws
        // IllegalArgumentException.
        return when (userRes) {
            is GetUserRes.Operator -> {
                val operator = userRes.operator
                val type = AccountType2.OperatorAccount
                val info = mcashInfoOrNull.info
                // For an operator, both the virtual and the bank account come from
                // operator.partner, not from the operator.
                val virtualAccount = operator.partner.virtualAccount
                val bankAccount = operator.partner.bankAccount
                // A null withdraw status throws IllegalArgumentException through requireNotNull
                // instead of producing a Valid with a missing status.
                val withdrawAllowedStatus = requireNotNull(mcashStatusRes.status)
                Data.Valid(
                    type,
                    info,
                    withdrawAllowedStatus,
                    virtualAccount,
                    bankAccount
                )
            }
            is GetUserRes.Partner -> {
                val partner = userRes.partner
                val type = AccountType2.PartnerAccount
                val info = mcashInfoOrNull.info
                val virtualAccount = partner.virtualAccount
                val bankAccount = partner.bankAccount
                // Same null-status rule as in the operator branch; the info may still be null when
                // the balance request failed.
                val withdrawAllowedStatus = requireNotNull(mcashStatusRes.status)
                Data.Valid(
                    type,
                    info,
                    withdrawAllowedStatus,
                    virtualAccount,
                    bankAccount
                )
            }

            else -> throw IllegalArgumentException("Invalid manager type: $userRes")
        }
    }
}
