/*
 * Wraps the banks of a list response in Valid data inside a SetBankSpinner action, which the view
 * model's reducer stores as State.data.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.common.model.ListBanksRes

internal object BanksLoadedMapper : Function<ListBanksRes, ReduxAction> {
    override fun apply(it: ListBanksRes): ReduxAction =
        MyAccountInfoEditAction.SetBankSpinner(State.Data.Valid(it.banks))
}
