/*
 * Serializable screen state whose data is one of three cases: Invalid carries the load error,
 * Valid carries the account fields, and Empty is the default.
 */
package com.melvarel.managerapp.v3.component.myinfo

import java.io.Serializable
import java.util.Date

import net.fenvinex.android.network.lastmile.common.model.BankAccountDto

data class State(val data: Data = Data.Empty) : Serializable {
    // Declared in the body, so it is left out of equals, hashCode and toString
    val createdAt: Date = Date()

    sealed class Data : Serializable {
        data class Invalid(val throwable: Throwable) : Data()

        data class Valid(
            val accountType: AccountType,
            val partnerName: String,
            val partnerNumber: String,
            val userId: String,
            val userName: String,
            val mcash: McashInfo?,
            val virtualAccountNumber: String?,
            val bankAccount: BankAccountDto?
        ) : Data()

        object Empty : Data()
    }

    sealed class AccountType : Serializable {
        object Unspecified : AccountType()

        /**
         * Unlike the singleton Unspecified, each Operator instance carries its own operator
         * number.
         */
        data class Operator(val operatorNumber: String) : AccountType()
    }

    /**
     * Both amounts are private, so code outside this class can't read them.
     */
    data class McashInfo(private val depositAmount: Double, private val pendingAmount: Double) : Serializable
}
