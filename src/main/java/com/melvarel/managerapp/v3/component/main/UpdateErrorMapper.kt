/*
 * Wraps a throwable in UpdaterData.Failure, so an update error can be handled as a value.
 */
package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.UpdaterData
import io.reactivex.functions.Function
internal object UpdateErrorMapper : Function<Throwable, UpdaterData> {
    override fun apply(it: Throwable): UpdaterData {
        return UpdaterData.Failure(it)
    }
}
