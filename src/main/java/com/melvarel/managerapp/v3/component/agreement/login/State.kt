/*
 * Immutable screen state holding the certificate result and the sign request status; they start as
 * null and Uninitialized.
 */
package com.melvarel.managerapp.v3.component.agreement.login

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.melvarel.managerapp.v3.component.cert.CertResult
import kotlin.Unit

data class State(
    val certResult: CertResult? = null,
    val signAsync: Async<Unit> = Uninitialized
) : MvRxState
