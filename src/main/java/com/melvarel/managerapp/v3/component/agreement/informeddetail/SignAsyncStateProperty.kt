/*
 * Second singleton property reference, also delegating every call to State's signAsync property.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import com.airbnb.mvrx.Async
import kotlin.Unit
import kotlin.reflect.KProperty1

internal object SignAsyncStateProperty : KProperty1<State, Async<Unit>> by State::signAsync
