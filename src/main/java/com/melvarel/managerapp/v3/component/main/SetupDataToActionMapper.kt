/*
 * Turns an update check result into zero or one actions for use with flatMap. A HasUpdate result
 * becomes a single ShowAppUpdateRequired; any other result yields nothing.
 */
package com.melvarel.managerapp.v3.component.main

import com.melvarel.managerapp.v3.component.main.MainViewModel.UpdateCheckResult
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableSource
import net.fenvinex.android.architecture.redux.core.ReduxAction

internal object SetupDataToActionMapper : Function<UpdateCheckResult, ObservableSource<out ReduxAction>> {
    override fun apply(data: UpdateCheckResult): ObservableSource<out ReduxAction> {
        if (data is UpdateCheckResult.HasUpdate) {
            // Every field of the result, including forceUpdate, is copied in order into the
            // action.
            return Observable.just(
                MainAction.ShowAppUpdateRequired(
                    data.currVersionCode,
                    data.latestVersionCode,
                    data.latestVersionName,
                    data.downloadUrl,
                    data.releaseNotes,
                    data.forceUpdate
                )
            )
        }
        // An empty source rather than null, because RxJava rejects null sources; non-update
        // results simply emit no action.
        return Observable.empty()
    }
}
