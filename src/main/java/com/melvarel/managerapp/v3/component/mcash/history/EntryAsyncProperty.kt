/*
 * Holds a property reference to State.entryAsync, used to select that field.
 */
package com.melvarel.managerapp.v3.component.mcash.history

internal class EntryAsyncProperty {

    companion object {
        inline val property
            get() = State::entryAsync
    }
}
