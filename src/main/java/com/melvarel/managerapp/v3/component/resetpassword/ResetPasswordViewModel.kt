/*
 * Drives a password-reset screen. Submit sends the username from state with the entered auth
 * number and new password. Idle requests a new auth number while resends remain. Both actions are
 * diverted into one stream that runs a single request at a time, while other actions pass straight
 * through. Each request is bracketed by submitting-indicator actions, and transformState folds its
 * outcome into State by setting the auth-number expiry and counting down resends.
 */
package com.melvarel.managerapp.v3.component.resetpassword

import net.fenvinex.android.architecture.redux.core.ReduxAction
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.base.NavigationRoute
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import net.fenvinex.android.network.lastmile.manager.model.ResetPasswordReq
import net.fenvinex.android.network.lastmile.manager.model.SendAuthenticationNumberReq
import org.reactivestreams.Publisher
import java.util.Calendar

class ResetPasswordViewModel(component: ApplicationComponent) : ComponentViewModel<State>(component, "ResetPasswordVM") {

    companion object {
        /**
         * Minutes added to the current time to set authNumberExpireAt when a send completes.
         */
        private const val AUTH_NUMBER_EXPIRE_MINUTES = 3
    }

    /**
     * The merged stream goes through handleEvent once more. Any action that is not Submit or Idle,
     * including every action a request emits, comes back unchanged via Observable.just.
     */
    override fun connectEffects(upstream: Observable<ReduxAction>, getState: () -> GlobalState<State>): Observable<ReduxAction> {
        return super.connectEffects(upstream, getState)
                .compose { mergeEvents(it, getState, this::handleEvent) }
                .flatMap { handleEvent(it, getState) }
    }

    private fun mergeEvents(
            events: Observable<ReduxAction>,
            getState: () -> GlobalState<State>,
            handleEvent: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {
        // EventFilter pushes Submit and Idle here, and only the handler stream below consumes
        // them.
        val subject = PublishSubject.create<ReduxAction>()
        return Observable.merge(
                // Event Handler Stream
                subject.toFlowable(BackpressureStrategy.DROP)
                        .flatMap(EventHandlerWithErrorGuard(handleEvent, getState), 1) // allows only one request at a time
                        .toObservable(),
                // Incoming Events Stream
                events.flatMap(EventFilter(subject))
        )
    }

    private class EventHandlerWithErrorGuard(
            private val handler: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>,
            private val getState: () -> GlobalState<State>
    ) : Function<ReduxAction, Publisher<out ReduxAction>> {
        override fun apply(it: ReduxAction): Publisher<out ReduxAction> {
            // ERROR strategy signals an error if the inner stream emits more than the outer
            // flatMap has requested.
            return handler.invoke(it, getState).toFlowable(BackpressureStrategy.ERROR)
        }
    }

    // Submit and Idle are routed to the single-request stream; everything else passes through
    private class EventFilter(
            private val subject: PublishSubject<ReduxAction>
    ) : Function<ReduxAction, ObservableSource<out ReduxAction>> {
        override fun apply(it: ReduxAction): ObservableSource<out ReduxAction> {
            return when (it) {
                is ResetPasswordAction.Submit,
                is ResetPasswordAction.Idle -> {
                    // Returning empty removes the action from the main stream; only the actions
                    // its request produces reappear.
                    subject.onNext(it)
                    Observable.empty<ReduxAction>()
                }
                else -> Observable.just(it)
            }
        }
    }

    private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<State>): Observable<ReduxAction> {
        return when (event) {
            is ResetPasswordAction.Submit -> {
                // The username is read from the state at handling time, not carried by the action.
                val userName = getState.invoke().subState.userName
                resetPassword(userName, event.authNumber, event.newPassword)
            }
            is ResetPasswordAction.Idle -> {
                val subState = getState.invoke().subState
                when {
                    // With the default count of 3, three successful sends bring it to 0, after
                    // which Idle emits nothing.
                    subState.remainResendCount <= 0 -> Observable.empty()
                    else -> sendAuthNumber(subState.userName, subState.phoneNumber)
                }
            }
            else -> Observable.just(event)
        }
    }

    private fun sendAuthNumber(userName: String, phoneNumber: String): Observable<ReduxAction> {
        // Success emits Failed then Completed, so each send both decrements the count and sets the
        // expiry. An error yields only ShowError and leaves State unchanged. onErrorReturn ends
        // the stream normally, so HIDDEN follows either outcome.
        return partnerServiceWithoutAuth
                .sendAuthenticationNumber(SendAuthenticationNumberReq(userName, phoneNumber))
                .flatMapObservable(ResetRequestMapper)
                .onErrorReturn(ThrowableToErrorEvent)
                .startWith(Action.SetSubmitting.VISIBLE)
                .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
    }

    private fun resetPassword(userName: String, authNumber: String, newPassword: String): Observable<ReduxAction> {
        return partnerServiceWithoutAuth
                .resetPassword(ResetPasswordReq(userName, authNumber, newPassword))
                .flatMapObservable {
                    Observable.fromArray<ReduxAction>(
                            Action.ShowToast(getString(R.string.reset_password_success)),
                            NavigationRoute.Login(true)
                    )
                }
                .onErrorReturn(ResetErrorMapper)
                .startWith(Action.SetSubmitting.VISIBLE)
                .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
    }

    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        super.transformState(state, event)
        return when(event) {
            is ResetPasswordAction.Completed -> {
                // For example, Completed handled at 10:00 sets the expiry to 10:03.
                state.copy(authNumberExpireAt = Calendar.getInstance().apply {
                    add(Calendar.MINUTE, AUTH_NUMBER_EXPIRE_MINUTES)
                }.time)
            }
            is ResetPasswordAction.Failed -> {
                // The guard keeps the count from going below zero: 3 becomes 2, and 0 stays 0.
                when {
                    state.remainResendCount <= 0 -> state
                    else -> state.copy(remainResendCount = state.remainResendCount - 1)
                }
            }
            else -> state
        }
    }

    private object ResetRequestMapper : Function<UnitRes, ObservableSource<out ReduxAction>> {
        override fun apply(it: UnitRes) = Observable.fromArray<ReduxAction>(ResetPasswordAction.Failed, ResetPasswordAction.Completed)
    }

    private object ThrowableToErrorEvent : Function<Throwable, ReduxAction> {
        override fun apply(it: Throwable) = Action.ShowError(it)
    }

    private object ResetErrorMapper : Function<Throwable, ReduxAction> {
        override fun apply(it: Throwable) = Action.ShowError(it)
    }
}
