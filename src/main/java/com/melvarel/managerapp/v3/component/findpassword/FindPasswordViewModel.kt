/*
 * Turns find-password Redux actions into side effects: an auth-number request calls the partner
 * service without auth and becomes a stream of UI actions, while all other actions go on
 * unchanged. connectEffects diverts each RequestAuthNumberAction through a relay subject that runs
 * one request at a time, then merges the results back with the untouched actions.
 */
package com.melvarel.managerapp.v3.component.findpassword

import net.fenvinex.android.architecture.redux.core.ReduxAction
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.base.NavigationRoute
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import net.fenvinex.android.network.lastmile.manager.model.SendAuthenticationNumberReq

class FindPasswordViewModel constructor(
    component: ApplicationComponent
) : ComponentViewModel<Unit>(
    component,
    "FindPasswordVM"
) {

    companion object FindPasswordCompanion

    // Auth number requests are pushed into a subject that is handled with backpressure; other events pass through
    private fun transformEvents(
        events: Observable<ReduxAction>,
        delegate: (ReduxAction) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {
        // Created per call, and listed first in merge so it is subscribed before any event can be
        // relayed into it.
        val otherEvents = PublishSubject.create<ReduxAction>()
        // DROP on the relay plus flatMap limited to one inner stream means a request arriving
        // while another is still running is discarded, not queued; for example, a double tap sends
        // only one request.
        return Observable.merge(
            otherEvents
                .toFlowable(BackpressureStrategy.DROP)
                .flatMap({
                    delegate(it)
                        .toFlowable(BackpressureStrategy.ERROR)
                }, 1)
                .toObservable(),
            events.flatMap(RelayMapper(otherEvents))
        )
    }

    private fun handleEvent(event: ReduxAction): Observable<ReduxAction> {
        return when (event) {
            is FindPasswordAction.RequestAuthNumberAction ->
                sendAuthenticationNumber(event.userName, event.phoneNumber)

            else -> {
                Observable.just(event)
            }
        }
    }

    private class RelayMapper(
        private val relay: PublishSubject<ReduxAction>
    ) : Function<ReduxAction, ObservableSource<out ReduxAction>> {
        override fun apply(it: ReduxAction): ObservableSource<out ReduxAction> {
            return if (it is FindPasswordAction.RequestAuthNumberAction) {
                relay.onNext(it)
                // Returning empty removes the request from the main stream; it comes back only as
                // the output of the relay branch.
                Observable.empty()
            } else {
                Observable.just(it)
            }
        }
    }

    override fun connectEffects(
        upstream: Observable<ReduxAction>, getState: () -> GlobalState<Unit>
    ): Observable<ReduxAction> {
        // Relay results go through handleEvent a second time; they are not
        // RequestAuthNumberAction, so each passes through unchanged.
        return super.connectEffects(upstream, getState)
            .compose { transformEvents(it, ::handleEvent) }
            .flatMap(::handleEvent)
    }

    private fun sendAuthenticationNumber(
        userName: String, phoneNumber: String
    ): Observable<ReduxAction> {
        // On success this emits SetSubmitting.VISIBLE, ResetPassword, SetResult(finish = true),
        // then SetSubmitting.HIDDEN; on failure ShowError takes the middle place, and
        // onErrorReturn turns the error into a value so HIDDEN is still emitted.
        return partnerServiceWithoutAuth
            .sendAuthenticationNumber(SendAuthenticationNumberReq(userName, phoneNumber))
            .flatMapObservable(SendSuccessMapper(userName, phoneNumber))
            .onErrorReturn(ErrorEventMapper.INSTANCE)
            .startWith(Action.SetSubmitting.VISIBLE)
            .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
    }

    private class SendSuccessMapper(
        private val userName: String,
        private val phoneNumber: String
    ) : Function<UnitRes, ObservableSource<out ReduxAction>> {
        override fun apply(it: UnitRes): ObservableSource<out ReduxAction> = Calendar.getInstance().run {
            // expiredAt is three minutes after the response is mapped, for example a reply at
            // 10:00 gives 10:03.
            add(Calendar.MINUTE, 3)
            time
        }.let { expiredAt ->
            Observable.fromArray(
                NavigationRoute.ResetPassword(userName, phoneNumber, expiredAt),
                Action.SetResult(finish = true)
            )
        }
    }

    private class ErrorEventMapper : Function<Throwable, ReduxAction> {
        override fun apply(it: Throwable): ReduxAction = Action.ShowError(it)

        companion object {
            // One shared mapper, since it holds no state.
            val INSTANCE = ErrorEventMapper()
        }
    }

}
