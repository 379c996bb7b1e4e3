package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.network.lastmile.common.model.ListBanksRes

internal object BanksLoadedMapper : Function<ListBanksRes, ReduxEvent> {
    override fun apply(it: ListBanksRes): ReduxEvent =
        MyAccountInfoEditAction.SetBankSpinner(State.Data.Valid(it.banks))
}
