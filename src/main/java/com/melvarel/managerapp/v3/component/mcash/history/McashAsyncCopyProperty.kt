/*
 * Holds a property reference to State.mcashAsync, used to select that field.
 */
package com.melvarel.managerapp.v3.component.mcash.history

internal class McashAsyncCopyProperty {

    companion object {
        inline val property
            get() = State::mcashAsync
    }
}
