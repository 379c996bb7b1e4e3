/*
 * Returns the bank-list Data of a State: Empty, Valid or Invalid.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

object DataProperty {
    fun get(o: State) = o.data
}
