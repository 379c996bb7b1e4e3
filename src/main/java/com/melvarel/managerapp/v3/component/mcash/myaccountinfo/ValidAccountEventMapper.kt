/*
 * Wraps the combined Data.Valid in a SetData action, which transformState then stores in the
 * State.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.State.Data
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object ValidAccountEventMapper : Function<Data.Valid, ReduxAction> {
    override fun apply(it: Data.Valid) = McashMyAccountInfoAction.SetData(it)
}
