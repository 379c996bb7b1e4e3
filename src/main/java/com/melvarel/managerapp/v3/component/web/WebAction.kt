/*
 * Declares the actions the web screen dispatches: preparing content from a WebParam, replacing the
 * content, and updating the progress.
 */
package com.melvarel.managerapp.v3.component.web

import com.melvarel.managerapp.v3.common.model.WebParam
import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class WebAction : ReduxAction {

    data class Prepare(val param: WebParam) : WebAction()
    /**
     * SetContent and SetProgress also carry the UnsubscribeAction marker, while Prepare does not.
     */
    data class SetContent(val content: State.Content) : WebAction(), ReduxAction.UnsubscribeAction
    data class SetProgress(val progress: Int) : WebAction(), ReduxAction.UnsubscribeAction

}
