/*
 * Immutable web screen state: an optional title, a content stage, and load progress that defaults
 * to 0.
 */
package com.melvarel.managerapp.v3.component.web

import com.melvarel.managerapp.v3.common.model.WebParam

data class State(

    val title: String?,

    val content: Content,

    val progress: Int = 0

) {

    /**
     * Content starts as ContentInitial or goes straight to Ready, which carries an optional token.
     */
    sealed class Content {

        object ContentInitial : Content()

        data class Ready(val param: WebParam, val token: String? = null) : Content()

    }

}
