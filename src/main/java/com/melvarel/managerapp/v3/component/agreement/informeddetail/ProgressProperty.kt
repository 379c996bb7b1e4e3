/*
 * Singleton property reference delegating every call to State's progress property.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import kotlin.reflect.KProperty1

internal object ProgressProperty : KProperty1<State, Int> by State::progress
