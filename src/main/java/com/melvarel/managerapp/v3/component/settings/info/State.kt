/*
 * Holds MvRx state for loading a GetInformedAgreementsRes asynchronously; the load starts as
 * Uninitialized.
 */
package com.melvarel.managerapp.v3.component.settings.info

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes

/**
 * As an immutable data class, the state is changed by creating copies with copy() rather than by
 * mutating fields.
 */
data class State(
    val agreementAsync: Async<GetInformedAgreementsRes> = Uninitialized
) : MvRxState
