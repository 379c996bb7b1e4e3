/*
 * Serializable screen state that holds one Data value and a creation timestamp. Data starts as
 * InitialData and becomes Valid after a successful load or Invalid after a failure. The nested
 * types carry hand-written equals, hashCode and toString. State equality and hashing compare only
 * data.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import java.io.Serializable
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

class State(
    val data: Data = Data.InitialData
) : Serializable {

    /**
     * Builds a new State rather than changing this one, so the timestamp is reset to the time of
     * the change.
     */
    fun withData(data: Data) = State(data)

    /**
     * Set when the State is constructed and left out of equals, hashCode and toString, so two
     * states that differ only in time compare equal.
     */
    val timestamp = Date()

    class McashInfo(
        val depositAmount: Double,
        val pendingAmount: Double
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is McashInfo) return false
            // Two balances are equal only when both the deposit and the pending amount match.
            if (depositAmount.compareTo(other.depositAmount) != 0) return false
            if (pendingAmount.compareTo(other.pendingAmount) != 0) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines both amounts with the usual 31 multiplier, so equal balances hash alike.
            var result = depositAmount.hashCode()
            result = 31 * result + pendingAmount.hashCode()
            return result
        }

        override fun toString(): String {
            return "McashInfo(depositAmount=$depositAmount, pendingAmount=$pendingAmount)"
        }
    }

    /**
     * Closed set of load outcomes: InitialData before any result, Valid after success, Invalid
     * after a failure with no earlier valid data.
     */
    sealed class Data: Serializable {
        /**
         * Keeps the failure that caused the load to fail; equality delegates to the throwable's
         * own equals.
         */
        class Invalid(val throwable: Throwable) : Data() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Invalid) return false
                if (throwable != other.throwable) return false
                return true
            }

            override fun hashCode(): Int {
                return throwable.hashCode()
            }

            override fun toString(): String {
                return "Invalid(throwable=$throwable)"
            }
        }

        /**
         * mcash is null when the balance request failed and virtualAccount may be absent, while
         * the withdraw status and bank account are required.
         */
        class Valid(
            val accountType: AccountType2,
            val mcash: McashInfo?,
            val mcashWithdrawAllowStatus: McashWithdrawAllowStatusDto,
            val virtualAccount: BankAccountDto?,
            val bankAccount: BankAccountDto
        ) : Data() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Valid) return false

                if (accountType != other.accountType) return false
                if (mcash != other.mcash) return false
                if (mcashWithdrawAllowStatus != other.mcashWithdrawAllowStatus) return false
                if (virtualAccount != other.virtualAccount) return false
                if (bankAccount != other.bankAccount) return false

                return true
            }

            override fun hashCode(): Int {
                var result = accountType.hashCode()
                result = 31 * result + (mcash?.hashCode() ?: 0)
                result = 31 * result + mcashWithdrawAllowStatus.hashCode()
                result = 31 * result + (virtualAccount?.hashCode() ?: 0)
                result = 31 * result + bankAccount.hashCode()
                return result
            }

            override fun toString(): String {
                return "Valid(accountType=$accountType, mcash=$mcash, mcashWithdrawAllowStatus=$mcashWithdrawAllowStatus, virtualAccount=$virtualAccount, bankAccount=$bankAccount)"
            }
        }

        /**
         * Default data of a new State, used before the first load finishes.
         */
        object InitialData : Data()
    }

    /**
     * Records whether the account info came from an operator or a partner user, as chosen in
     * McashStateCombiner.
     */
    sealed class AccountType2: Serializable {
        object OperatorAccount : AccountType2()
        object PartnerAccount : AccountType2()
    }

    /**
     * Two states are equal when their data is equal, whatever their timestamps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is State) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "State(data=$data)"
    }
}
