/*
 * Redux-style view model that loads mcash account information and turns the results into actions.
 * A Start action, also sent on reconnect, runs three requests at once: user, mcash balance and
 * withdraw-allow status. They are combined into Data.Valid and emitted as SetData between LOADING
 * and IDLE loading actions. transformState stores SetData in the State. A ShowTransactions action
 * checks withdraw permission and either navigates or shows an error. Any failure is turned into a
 * list of error, toast and loading actions instead of ending the effect stream.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import app.error.message.ErrorMessages
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.State.Data
import io.reactivex.Observable
import io.reactivex.Single
import app.network.api.RemoteErrorException
import app.network.ApiException
import app.network.TimeoutChecker
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class McashMyAccountInfoViewModel(component: ApplicationComponent) :
    ComponentViewModel<State>(component, "McashMyAccountInfoVM") {

    /**
     * When the connection comes back, a Start action is emitted so the account info is fetched
     * again; a disconnect falls through to the base behaviour.
     */
    override fun connectivityChanged(
        event: Action.ConnectionStateChanged,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        return if (event.connected) {
            Observable.just<ReduxAction>(McashMyAccountInfoAction.Start)
        } else {
            super.connectivityChanged(event, getState)
        }
    }

    override fun transformState(
        state: State,
        event: ReduxAction.UnsubscribeAction
    ): State {
        super.transformState(state, event)
        // Only SetData changes the state, by replacing its data through withData; every other
        // action returns the state unchanged.
        return when (event) {
            is McashMyAccountInfoAction.SetData -> state.withData(event.data)
            else -> state
        }
    }

    override fun connectEffects(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> {
        // Every event emitted by the base effects goes through handleEvent. With flatMap, a second
        // Start arriving before the first fetch ends starts a second fetch that runs alongside it.
        return super.connectEffects(events, getState)
            .flatMap { handleEvent(it, getState) }
    }

    /**
     * Start and ShowTransactions are replaced by their fetch streams; any other event is
     * re-emitted unchanged so it keeps flowing downstream.
     */
    private fun handleEvent(
        event: ReduxAction,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> =
        when (event) {
            is McashMyAccountInfoAction.Start -> fetchMcashInfo(getState)
            is McashMyAccountInfoAction.ShowTransactions -> fetchWithdrawAllowStatus()
            else -> Observable.just(event)
        }

    /**
     * The order is SetSubmitting.VISIBLE, then a navigation route or ShowError, then
     * SetSubmitting.HIDDEN. onErrorReturn turns a NotAllowedException or a request failure into an
     * item before concatWith, so HIDDEN is emitted on failure too.
     */
    private fun fetchWithdrawAllowStatus(): Observable<ReduxAction> =
        partnerService.getMcashWithdrawAllowStatus()
            .map(WithdrawAllowCheck)
            .toObservable()
            .onErrorReturn(ErrorEventMapper)
            .startWith(Action.SetSubmitting.VISIBLE)
            .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))

    /**
     * A failed mcash request is absorbed into null info, so only a user or status failure, or the
     * combiner throwing, fails the zip. On success this emits LOADING, SetData(Valid), IDLE. On
     * failure it emits LOADING and then the error list. IDLE is skipped there because
     * onErrorResumeNext comes after concatWith.
     */
    private fun fetchMcashInfo(getState: () -> GlobalState<State>): Observable<ReduxAction> =
        Single.zip(
            partnerService.getUser(),
            partnerService.getMcash()
                .map(McashInfoMapper)
                .onErrorReturn(EmptyMcashInfoMapper),
            partnerService.getMcashWithdrawAllowStatus(),
            McashStateCombiner
        )
            .map(ValidAccountEventMapper)
            .toObservable()
            .concatWith(Observable.just(Action.SetLoading(GlobalState.LoadingState.IDLE)))
            .onErrorResumeNext { throwable: Throwable ->
                val events = mutableListOf<ReduxAction>()
                // Data that was already loaded and valid is kept when a refresh fails; only
                // initial or invalid data is replaced with Invalid.
                if (getState().subState.data !is Data.Valid) {
                    events.add(McashMyAccountInfoAction.SetData(Data.Invalid(throwable)))
                }

                // For an ApiException, the raw error body text is searched for the enum name; a
                // body containing "USER_NOT_FOUND" sets the flag. For a RemoteErrorException, the
                // parsed error code is compared directly.
                val userNotFound = setOf(ErrorCodeDto.USER_NOT_FOUND)
                val shouldNotShowToast = if (throwable is ApiException) {
                    throwable.errorBody?.content?.let { content ->
                        userNotFound.any { content.contains(it.name) }
                    } ?: false

                } else {
                    throwable is RemoteErrorException && userNotFound.contains(throwable.error?.errorCode)
                }

                // Despite the flag's name, user-not-found, unauthorized and account-required
                // failures are routed to ShowError instead of a toast.
                if (shouldNotShowToast || (throwable is ApiException && throwable.isUnauthorized) || throwable is AccountRequiredException) {
                    events.add(Action.ShowError(throwable))
                } else if ((throwable as? ApiException)?.kind == ApiException.ErrorKind.NETWORK || TimeoutChecker.isTimeout(
                        throwable
                    )
                ) {
                    // Offline 오류 처리 하지 않는다.
                } else {
                    // Any other failure that is neither a network error nor a timeout becomes a
                    // user-facing message shown as a toast.
                    val message = ErrorMessages.toUserMessage(appContext, throwable)
                    events.add(Action.ShowToast(message))
                }

                // Every failure path ends in the OFFLINE loading state, including the silent
                // network and timeout case.
                events.add(Action.SetLoading(GlobalState.LoadingState.OFFLINE))
                // Actions are emitted in the order they were added, for example SetData(Invalid),
                // ShowToast, SetLoading(OFFLINE).
                Observable.fromIterable(events)
            }
            .startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))

    /**
     * Wraps a nullable McashInfo so a missing balance can still pass through Single.zip, which in
     * RxJava 2 does not accept null values. Equality and hashing delegate to info.
     */
    class McashInfoOrNull(val info: State.McashInfo?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is McashInfoOrNull) return false
            if (info != other.info) return false
            return true
        }

        override fun hashCode(): Int {
            return info?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "McashInfoOrNull(info=$info)"
        }
    }

    companion object
}
