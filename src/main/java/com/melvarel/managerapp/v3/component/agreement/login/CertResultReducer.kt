/*
 * Reducer returning a copy of State with certResult replaced by the captured value, including
 * null.
 */
package com.melvarel.managerapp.v3.component.agreement.login

import com.melvarel.managerapp.v3.component.cert.CertResult

internal class CertResultReducer(private val certResult: CertResult?) : (State) -> State {
    override fun invoke(state: State) = state.copy(certResult = certResult)
}
