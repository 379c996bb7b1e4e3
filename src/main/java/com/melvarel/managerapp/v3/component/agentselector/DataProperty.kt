/*
 * Property reference that reads `data` from a selector `State`.
 */
package com.melvarel.managerapp.v3.component.agentselector

internal val DataProperty = State::data
