/*
 * Reads the content from State, the same field ContentProperty returns.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

internal object ContentRefProperty {
    fun get(state: State) = state.content
}
