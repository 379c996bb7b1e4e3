/*
 * Returns the virtual account of a State, which may be null.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

object VirtualAccountProperty {
    fun get(o: State) = o.virtualAccount
}
