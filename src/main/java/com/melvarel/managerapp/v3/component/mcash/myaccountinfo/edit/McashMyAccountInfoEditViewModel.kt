/*
 * Drives the mcash bank account edit screen: it loads the bank list for a spinner and submits the
 * edited account with a password. In connectEffects, Initialize, ShowPasswordConfirm and
 * UpdateMcashBankAccount go through a one-at-a-time queue, and every action then passes through
 * handleEvent. loadBanks and updateBankAccount turn service calls into ordered loading, toast,
 * error and result actions. The reducer stores only the bank list, and a reconnect runs loadBanks
 * again.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction
import app.error.message.ErrorMessages
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.manager.model.UpdateMcashBankAccountReq

class McashMyAccountInfoEditViewModel(component: ApplicationComponent) :
    ComponentViewModel<State>(component, "McashMyAccountInfoEditVM") {

    companion object {}

    /**
     * Output of the blocking queue meets handleEvent a second time in flatMap; this is harmless
     * because those outputs are never Initialize or UpdateMcashBankAccount and are echoed
     * unchanged.
     */
    override fun connectEffects(events: Observable<ReduxAction>, getState: () -> GlobalState<State>): Observable<ReduxAction> =
        super.connectEffects(events, getState)
            .compose(ObservableTransformer<ReduxAction, ReduxAction> { transformWithBlocking(it, getState, ::handleEvent) })
            .flatMap { handleEvent(it, getState) }

    // Blocking events are handled one at a time; ones arriving while another is in progress are dropped.
    private fun transformWithBlocking(
        events: Observable<ReduxAction>,
        getState: () -> GlobalState<State>,
        handleEvent: (ReduxAction, () -> GlobalState<State>) -> Observable<ReduxAction>
    ): Observable<ReduxAction> {
        // A new subject is made on each call, so each connected stream has its own queue.
        val blockingSubject = PublishSubject.create<ReduxAction>()

        return blockingSubject
            .toFlowable(BackpressureStrategy.DROP)
            .concatMap({ handleEvent(it, getState).toFlowable(BackpressureStrategy.ERROR) }, 1)
            .toObservable()
            .mergeWith(events.filter {
                // The filter has a side effect: blocking actions are pushed into the subject and
                // removed from the direct stream, so each reaches handleEvent only once through
                // the queue. mergeWith subscribes the subject chain before events, so the subject
                // already has a subscriber when the first push happens.
                when (it) {
                    is MyAccountInfoEditAction.Initialize,
                    is MyAccountInfoEditAction.ShowPasswordConfirm,
                    is MyAccountInfoEditAction.UpdateMcashBankAccount -> {
                        blockingSubject.onNext(it)
                        false
                    }
                    else -> true
                }
            })
    }


    /**
     * On success this emits LOADING, SetBankSpinner(Valid), IDLE. On failure it emits LOADING,
     * SetBankSpinner(Invalid), then ShowError or ShowToast or neither, then OFFLINE. IDLE is never
     * sent on failure because it sits before onErrorResumeNext.
     */
    private fun loadBanks(): Observable<ReduxAction> =
        listBanksService.listBanks()
            .map(BanksLoadedMapper)
            .toObservable()
            .concatWith(Observable.just<ReduxAction>(Action.SetLoading(GlobalState.LoadingState.IDLE)))
            .onErrorResumeNext(Function<Throwable, Observable<ReduxAction>> {
                val actions = mutableListOf<ReduxAction>()

                actions += MyAccountInfoEditAction.SetBankSpinner(State.Data.Invalid(it))

                val userNotFoundCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)

                // ApiException matches when an error code name appears as text in the error body;
                // a null body or content yields null, which the == true turns into false.
                val isUserNotFound = when (it) {
                    is ApiException -> it.errorBody?.content?.let { content -> userNotFoundCodes.any { it.name in content } }
                    is RemoteErrorException -> it.error?.errorCode in userNotFoundCodes
                    else -> false
                } == true

                // Account errors go to the error handler; other failures that are not network or timeout ones are shown as a toast.
                if (isUserNotFound || (it is ApiException && it.isUnauthorized) || it is AccountRequiredException)
                    actions += Action.ShowError(it)
                else if ((it !is ApiException || it.kind != ApiException.ErrorKind.NETWORK) && !TimeoutChecker.isTimeout(
                        it
                    )
                )
                    actions += Action.ShowToast(ErrorMessages.toUserMessage(appContext, it))

                // OFFLINE always ends the failure sequence, whichever message branch ran.
                actions += Action.SetLoading(GlobalState.LoadingState.OFFLINE)

                Observable.fromIterable(actions)
            })
            .startWith(Action.SetLoading(GlobalState.LoadingState.LOADING))


    /**
     * Only two actions start work; every other action is echoed unchanged, and getState is unused.
     */
    private fun handleEvent(event: ReduxAction, @Suppress("UNUSED_PARAMETER") getState: () -> GlobalState<State>) =
        when (event) {
            is MyAccountInfoEditAction.Initialize -> loadBanks()
            is MyAccountInfoEditAction.UpdateMcashBankAccount ->
                updateBankAccount(event.bankAccount, event.password)
            else -> Observable.just(event)
        }

    /**
     * Emits SetSubmitting.VISIBLE first; on success it then emits ShowToast and SetResult, and on
     * failure it emits ShowError. HIDDEN is emitted in both cases, because concatWith comes after
     * onErrorReturn.
     */
    private fun updateBankAccount(bankAccount: BankAccountDto, password: String): Observable<ReduxAction> =
        partnerService.updateMcashBankAccount(UpdateMcashBankAccountReq(bankAccount, password))
            .toObservable()
            .flatMap {
                Observable.fromArray<ReduxAction>(
                    Action.ShowToast(getString(R.string.mcash_my_info_edit_success)),
                    Action.SetResult()
                )
            }
            .onErrorReturn(ErrorToStateMapper)
            .startWith(Action.SetSubmitting.VISIBLE)
            .concatWith(Observable.just<ReduxAction>(Action.SetSubmitting.HIDDEN))

    /**
     * A reconnect reloads the bank list; a disconnect is left to the base class.
     */
    override fun connectivityChanged(
        event: Action.ConnectionStateChanged,
        getState: () -> GlobalState<State>
    ): Observable<ReduxAction> =
        if (event.connected) loadBanks()
        else super.connectivityChanged(event, getState)

    /**
     * Only SetBankSpinner changes this State, replacing data with the Valid or Invalid bank list;
     * every other action returns the state as it was.
     */
    override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
        super.transformState(state, event)

        return when (event) {
            is MyAccountInfoEditAction.SetBankSpinner -> state.copy(data = event.data)
            else -> state
        }
    }
}
