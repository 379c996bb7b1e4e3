/*
 * Reducer that records each sign result in State and drops the certificate on one specific server
 * error.
 */
package com.melvarel.managerapp.v3.component.agreement.login

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import kotlin.Unit
import app.network.api.RemoteErrorException
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

internal object SignFailureReducer : (State, Async<Unit>) -> State {
    override fun invoke(state: State, async: Async<Unit>): State {
        var newState = state
        // The safe-cast chain yields null for Loading, Success or any other exception, so only
        // NAME_CERTIFICATION_NOT_FOUND clears certResult.
        if (((async as? Fail<*>)?.error as? RemoteErrorException)?.error?.errorCode == ErrorCodeDto.NAME_CERTIFICATION_NOT_FOUND) {
            newState = newState.copy(certResult = null)
        }
        return newState.copy(signAsync = async)
    }
}
