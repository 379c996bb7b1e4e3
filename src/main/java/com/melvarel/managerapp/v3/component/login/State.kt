/*
 * Holds the login request's progress, Uninitialized until login starts.
 */
package com.melvarel.managerapp.v3.component.login

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(val loginAsync: Async<UserData> = Uninitialized) : MvRxState
