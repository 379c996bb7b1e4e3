/*
 * Defines the messages that can be sent into the redux store, each carrying its own data:
 * lifecycle events, connectivity, submitting and loading flags, errors, finishing or setting an
 * activity result, navigation, toasts and snackbars. Each action is tagged with either the
 * SubscribeAction or the UnsubscribeAction marker from the core package.
 */
package net.fenvinex.android.architecture.redux

import android.content.Intent
import androidx.lifecycle.Lifecycle
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.architecture.redux.core.ReduxAction.SubscribeAction
import net.fenvinex.android.architecture.redux.core.ReduxAction.UnsubscribeAction

sealed class Action : ReduxAction {

    class LifecycleChanged(event: Lifecycle.Event) : Action()

    object Initial : Action(), SubscribeAction

    /**
     * Implements only SubscribeAction and does not extend Action, so it sits outside the sealed
     * hierarchy and an exhaustive when over Action never matches it.
     */
    class EmptyAction : SubscribeAction

    data class ConnectionStateChanged(val connected: Boolean) : Action() {

        override fun toString(): String {
            return "ConnectionStateChanged(connected=$connected)"
        }
    }

    data class SetSubmitting(
            val visible: Boolean = false,
            val title: String? = null,
            val message: String? = null,
            val cancelable: Boolean = false
    ) : Action(), UnsubscribeAction {

        companion object {

            /**
             * Uses all the defaults: not visible, no title or message, and not cancelable.
             */
            val HIDDEN = SetSubmitting()

            /**
             * Visible, but with no title or message and not cancelable.
             */
            val VISIBLE = SetSubmitting(true)
        }

        override fun toString(): String {
            return "SetSubmitting(visible=$visible, title=$title, message=$message, cancelable=$cancelable)"
        }
    }

    data class SetLoading(
            val state: GlobalState.LoadingState
    ) : Action(), UnsubscribeAction {

        override fun toString(): String {
            return "SetLoading(state=$state)"
        }
    }

    /**
     * Like EmptyAction, this is outside the sealed Action hierarchy; the message is optional and
     * sits alongside the Throwable.
     */
    class ShowError(
            val error: Throwable,
            val message: String? = null
    ) : SubscribeAction

    class None : Action(), SubscribeAction

    class Finish(
            val resultCode: Int? = null,
            val data: Intent? = null,
            val deferred: Boolean = false
    ) : Action(), SubscribeAction

    /**
     * Unlike the other actions, this class is open, so it can be subclassed; finish defaults to
     * true.
     */
    open class SetResult(
            val resultCode: Int? = null,
            val data: Intent? = null,
            val finish: Boolean = true
    ) : Action(), SubscribeAction

    data class NavigateToUrl(
            val url: String?,
            val requestCode: Int? = null
    ) : Action(), SubscribeAction {

        override fun toString(): String {
            return "NavigateToUrl(url=$url, requestCode=$requestCode)"
        }
    }

    data class ShowToast(
            val text: String?,
            val duration: Duration = Duration.SHORT
    ) : Action(), SubscribeAction {

        enum class Duration {
            SHORT,
            LONG
        }

        /**
         * Prints the class name as Toast and the duration as time, so log output does not match
         * the class and property names.
         */
        override fun toString(): String {
            return "Toast(text=$text, time=$duration)"
        }
    }

    /**
     * As a data class, its equals and hashCode include the action lambda, which compares by
     * reference, so two snackbars that differ only in their lambda instances are unequal.
     */
    data class ShowSnackbar(
            val text: String?,
            val duration: Int? = null,
            val actionText: String? = null,
            val action: (() -> Unit)? = null
    ) : Action(), SubscribeAction {

        override fun toString(): String {
            return "Snackbar(text=$text, time=$duration, actionText=$actionText, action=$action)"
        }
    }
}
