package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalEvent
import net.fenvinex.android.architecture.redux.core.ReduxEvent

internal object ErrorToStateMapper : Function<Throwable, ReduxEvent> {
    override fun apply(it: Throwable): ReduxEvent = GlobalEvent.ShowError(it)
}
