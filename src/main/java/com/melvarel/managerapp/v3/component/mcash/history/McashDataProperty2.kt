/*
 * Holds a property reference to State.mcashData, used to select that field.
 */
package com.melvarel.managerapp.v3.component.mcash.history

internal class McashDataProperty2 {

    companion object {
        inline val property
            get() = State::mcashData
    }
}
