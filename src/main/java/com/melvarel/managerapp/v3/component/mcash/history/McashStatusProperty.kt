package com.melvarel.managerapp.v3.component.mcash.history

internal class McashStatusProperty {

    companion object {
        inline val property
            get() = State::mcashStatus
    }
}
