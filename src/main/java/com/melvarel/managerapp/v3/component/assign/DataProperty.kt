/*
 * Property reference that reads State's data, the agent list load result.
 */
package com.melvarel.managerapp.v3.component.assign

internal val DATA = State::data
