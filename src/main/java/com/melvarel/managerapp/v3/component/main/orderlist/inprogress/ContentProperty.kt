/*
 * Reads the content from State; it is Content.Empty by default.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

internal object ContentProperty {
    fun get(state: State) = state.content
}
