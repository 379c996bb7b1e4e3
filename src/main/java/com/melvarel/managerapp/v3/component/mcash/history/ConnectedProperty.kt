/*
 * Holds a property reference to State.connected, used to select that field.
 */
package com.melvarel.managerapp.v3.component.mcash.history

internal class ConnectedProperty {

    companion object {
        inline val property
            get() = State::connected
    }
}
