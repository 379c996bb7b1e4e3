/*
 * Selects the current Content from CompletedState, which defaults to Content.Empty.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

internal object ContentProperty {
    fun get(state: CompletedState): CompletedState.Content = state.content
}
