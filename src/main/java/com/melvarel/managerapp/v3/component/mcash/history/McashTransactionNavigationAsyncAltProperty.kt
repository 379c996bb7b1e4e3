/*
 * Holds a property reference to State.mcashTransactionNavigationAsync, used to select that field.
 */
package com.melvarel.managerapp.v3.component.mcash.history

internal class McashTransactionNavigationAsyncAltProperty {

    companion object {
        inline val property
            get() = State::mcashTransactionNavigationAsync
    }
}
