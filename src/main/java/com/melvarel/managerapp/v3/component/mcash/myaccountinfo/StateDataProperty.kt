/*
 * Property reference that reads the data field of a State.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

internal val StateDataProperty = State::data
