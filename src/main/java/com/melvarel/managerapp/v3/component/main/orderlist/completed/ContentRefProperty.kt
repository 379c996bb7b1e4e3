/*
 * Returns state.content, the same value ContentProperty.get gives for a state.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

internal object ContentRefProperty {
    fun get(state: CompletedState): CompletedState.Content = state.content
}
