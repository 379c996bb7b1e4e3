/*
 * Returns the mcash withdraw allow status held in a State.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

object WithdrawAllowStatusProperty {
    fun get(o: State) = o.mcashWithdrawAllowStatus
}
