/*
 * Turns any failure into an empty McashInfoOrNull, so a failed balance fetch leaves the info null.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import io.reactivex.functions.Function

internal object EmptyMcashInfoMapper : Function<Throwable, McashMyAccountInfoViewModel.McashInfoOrNull> {
    override fun apply(it: Throwable) = McashMyAccountInfoViewModel.McashInfoOrNull(null)
}
