/*
 * Singleton property reference delegating to the agreed flag of State.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import kotlin.reflect.KProperty1

internal object AgreedProperty : KProperty1<State, Boolean> by State::agreed
