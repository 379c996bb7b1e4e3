/*
 * MvRx state holding the shown message, Idle at start, and the initialization Async, Uninitialized
 * by default.
 */
package com.melvarel.managerapp.v3.component.splash

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import kotlin.Unit

data class State(
    val displayMessage: DisplayMessage = DisplayMessage.Idle,
    val initializationAsync: Async<Unit> = Uninitialized
) : MvRxState
