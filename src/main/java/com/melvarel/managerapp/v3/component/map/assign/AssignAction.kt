/*
 * Defines the actions dispatched by the assign map screen: setting content, starting polling
 * (optionally forced), dismissing, and clearing.
 */
package com.melvarel.managerapp.v3.component.map.assign

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class AssignAction : ReduxAction {

    /**
     * Equality and hash depend only on content, so two SetContent instances with equal content
     * compare equal. It is also marked as an unsubscribe action.
     */
    class SetContent(val content: AssignState.Content) : AssignAction(), ReduxAction.UnsubscribeAction {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetContent) return false
            if (content != other.content) return false
            return true
        }

        override fun hashCode(): Int {
            return content.hashCode()
        }

        override fun toString(): String {
            return "SetContent(content=$content)"
        }
    }

    data class StartPolling(val force: Boolean = false) : AssignAction()

    object Dismiss : AssignAction()
    object Clear : AssignAction()
}
