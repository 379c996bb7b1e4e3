/*
 * Logs a failed app update check as a warning and then returns an empty stream, so the failure
 * ends the check quietly and no action is emitted.
 */
package com.melvarel.managerapp.v3.component.main

import io.reactivex.functions.Function
import io.reactivex.Observable
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object AppUpdateCheckErrorHandler : Function<Throwable, Observable<ReduxAction>> {
    override fun apply(throwable: Throwable): Observable<ReduxAction> {
        Logger.warn("MainVM", "failed to check app update", throwable)

        return Observable.empty()
    }
}
