/*
 * Wraps a screen-specific sub-state together with the shared progress-dialog and loading flags,
 * which default to a hidden dialog and IDLE. The out variance lets a GlobalState of a subtype
 * stand in where one of its supertype is expected.
 */
package net.fenvinex.android.architecture.redux

data class GlobalState<out T>(
        val subState: T,
        val progressDialog: ProgressDialogState = ProgressDialogState.HIDDEN,
        val loadingState: LoadingState = LoadingState.IDLE
) {

    enum class LoadingState {
        IDLE,
        LOADING,
        OFFLINE;
    }

    /**
     * Has the same four fields and defaults as Action.SetSubmitting, so a SetSubmitting maps onto
     * it field for field.
     */
    data class ProgressDialogState(
            val visible: Boolean = false,
            val title: String? = null,
            val message: String? = null,
            val cancelable: Boolean = false
    ) {

        companion object {

            val HIDDEN = ProgressDialogState()
        }

        override fun toString(): String {
            return "ProgressDialogState(visible=$visible, title=$title, message=$message, cancelable=$cancelable)"
        }
    }

    override fun toString(): String {
        return "GlobalState(subState=$subState, progressDialog=$progressDialog, loadingState=$loadingState)"
    }
}
