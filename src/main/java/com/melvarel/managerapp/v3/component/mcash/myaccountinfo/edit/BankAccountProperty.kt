/*
 * Returns the bank account held in the given State, unchanged.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

object BankAccountProperty {
    fun get(o: State) = o.bankAccount
}
