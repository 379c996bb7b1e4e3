/*
 * Property reference to State.data, used to read the component's data.
 */
package com.melvarel.managerapp.v3.component.agentstats

internal val DataProperty = State::data
