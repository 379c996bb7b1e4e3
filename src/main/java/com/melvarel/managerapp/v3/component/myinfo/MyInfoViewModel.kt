/*
 * Handles the account screen's effects and reduces its state. A refresh reads the user and the
 * mcash amounts, combines them into valid data and emits loading, data and idle actions in that
 * order. On failure, it keeps any valid data already shown and chooses between an error, a toast
 * or nothing, always ending in the offline loading state. A logout request first asks for
 * confirmation, and only the confirmed action signs out. A regained connection triggers the same
 * refresh.
 */
package com.melvarel.managerapp.v3.component.myinfo

import app.error.message.ErrorMessages
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.common.model.LogoutCause
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import com.melvarel.managerapp.v3.component.myinfo.State.Data
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.Action.ConnectionStateChanged
import net.fenvinex.android.architecture.redux.Action.SetLoading
import net.fenvinex.android.architecture.redux.Action.ShowError
import net.fenvinex.android.architecture.redux.Action.ShowToast
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.GlobalState.LoadingState.IDLE
import net.fenvinex.android.architecture.redux.GlobalState.LoadingState.LOADING
import net.fenvinex.android.architecture.redux.GlobalState.LoadingState.OFFLINE
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes
import net.fenvinex.android.network.lastmile.manager.model.GetUserRes

internal class MyInfoViewModel(
  component: ApplicationComponent
) : ComponentViewModel<State>(component, "MyInfoVM") {

  /**
   * Only SetData changes the screen state; every other action leaves it unchanged here.
   */
  override fun transformState(state: State, event: ReduxAction.UnsubscribeAction): State {
    super.transformState(state, event)
    return when {
      event is MyInfoAction.SetData -> state.copy(data = event.data)
      else -> state
    }
  }

  override fun connectEffects(upstream: Observable<ReduxAction>, getState: () -> GlobalState<State>): Observable<ReduxAction> =
    super.connectEffects(upstream, getState)
      .flatMap { handleEvent(it, getState) }

  /**
   * Actions are routed through flatMap, so a refresh or logout is replaced by the actions its work
   * emits. LogoutAction becomes a confirmation request, and any unmatched action passes through
   * unchanged.
   */
  private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<State>): Observable<ReduxAction> = when {
    event is MyInfoAction.ConfirmLogoutAction -> logout()
    event is MyInfoAction.RefreshAction -> loadUserAndMcash(getState)
    event is MyInfoAction.LogoutAction -> Observable.just(MyInfoAction.ShowLogoutConfirmAction)
    else -> Observable.just(event)
  }

  override fun connectivityChanged(event: ConnectionStateChanged, getState: () -> GlobalState<State>): Observable<ReduxAction> {
    return when {
      // A regained connection reloads the data; losing it is left to the base class.
      event.connected -> Observable.just(MyInfoAction.RefreshAction)
      else -> super.connectivityChanged(event, getState)
    }
  }

  /**
   * The toast action is emitted only after the logout completable finishes.
   */
  private fun logout(): Observable<ReduxAction> =
    sessionService.logout(LogoutCause.ByUser).andThen(
      Observable.just<ReduxAction>(
        ShowToast(getString(R.string.myinfo_logged_out))
      )
    )

  /**
   * The mcash read recovers on its own, so a failed or incomplete mcash response still shows the
   * user with no mcash info, while a user failure fails the zip. startWith is applied last, so
   * LOADING comes before both the success pair (SetData, then IDLE) and the error actions.
   */
  private fun loadUserAndMcash(getState: () -> GlobalState<State>): Observable<ReduxAction> =
    Single.zip(
      preferenceService.getUser(),
      preferenceService.getMcash()
        .map(McashInfoMapper)
        .onErrorReturn(McashInfoFallbackMapper),
      UserInfoCombiner
    ).map(LoadedEventMapper)
      .toObservable()
      .concatWith(Observable.just(SetLoading(IDLE)))
      .onErrorResumeNext { throwable: Throwable ->
        val actions = arrayListOf<ReduxAction>()
        // Data that is already valid is kept on screen, and only missing or invalid data is
        // replaced with the error.
        if (getState().subState.data !is Data.Valid) {
          actions += MyInfoAction.SetData(
            Data.Invalid(throwable)
          )
        }
        // An error is shown for a user-not-found code, found in the ApiException body text or as
        // the RemoteErrorException code, and for an unauthorized ApiException or
        // AccountRequiredException.
        val shouldShowError = run {
          val userNotFoundError = setOf(ErrorCodeDto.USER_NOT_FOUND)
          if (throwable is ApiException) {
            userNotFoundError.any { throwable.errorBody?.content?.contains(it.name) == true }
          } else if (throwable is RemoteErrorException) {
            throwable.error?.errorCode in userNotFoundError
          } else {
            false
          }
        } || throwable is ApiException && throwable.isUnauthorized ||
          throwable is AccountRequiredException
        // Other failures get a toast unless they are network-kind ApiExceptions or timeouts, which
        // stay silent. For example, a network error with valid data already shown emits only
        // SetLoading(OFFLINE).
        if (shouldShowError) {
          actions += ShowError(throwable)
        } else if ((throwable !is ApiException || throwable.kind != ApiException.ErrorKind.NETWORK) && !TimeoutChecker.isTimeout(
            throwable
          )
        ) {
          actions += ShowToast(
            ErrorMessages.toUserMessage(
              appContext,
              throwable
            )
          )
        }
        // Added in every error case, so loading always ends in OFFLINE after a failure.
        actions += SetLoading(OFFLINE)
        Observable.fromIterable(actions)
      }
      .startWith(SetLoading(LOADING))

  /**
   * Wraps the optional mcash info so the zip can carry a missing value as an item.
   */
  private data class McashInfoOrNull(val info: State.McashInfo?)

  /**
   * The !! checks throw when either amount is missing, and onErrorReturn then turns that into null
   * info.
   */
  private object McashInfoMapper : Function<GetMcashRes, McashInfoOrNull> {
    override fun apply(it: GetMcashRes) = McashInfoOrNull(
      State.McashInfo(
        depositAmount = it.depositMcashAmount!!.amount,
        pendingAmount = it.pendingMcashAmount!!.amount
      )
    )
  }

  private object McashInfoFallbackMapper : Function<Throwable, McashInfoOrNull> {
    override fun apply(it: Throwable): McashInfoOrNull = McashInfoOrNull(null)
  }

  /**
   * Operators carry their operator number, empty when null, and partners get Unspecified. Any
   * other response type throws, which fails the zip and goes to the error branch.
   */
  private object UserInfoCombiner : BiFunction<GetUserRes, McashInfoOrNull, Data.Valid> {
    override fun apply(userRes: GetUserRes, mcashInfoOrNull: McashInfoOrNull): Data.Valid = when (userRes) {
      is GetUserRes.Operator -> {
        userRes.operator.run {
          Data.Valid(
            accountType = State.AccountType.Operator(operatorNumber.orEmpty()),
            partnerName = partner.partnerName,
            partnerNumber = partner.partnerNumber,
            userId = user.username.orEmpty(),
            userName = user.name.orEmpty(),
            mcash = mcashInfoOrNull.info,
            virtualAccountNumber = partner.virtualAccountNumber,
            bankAccount = partner.bankAccount
          )
        }
      }
      is GetUserRes.Partner -> userRes.partner.run {
        Data.Valid(
          accountType = State.AccountType.Unspecified,
          partnerName = partnerName,
          partnerNumber = partnerNumber,
          userId = user.username.orEmpty(),
          userName = user.name.orEmpty(),
          mcash = mcashInfoOrNull.info,
          virtualAccountNumber = virtualAccountNumber,
          bankAccount = bankAccount
        )
      }
      else -> throw IllegalArgumentException("Invalid manager type: $userRes")
    }
  }

  private object LoadedEventMapper : Function<Data.Valid, ReduxAction> {
    override fun apply(it: Data.Valid): ReduxAction = MyInfoAction.SetData(it)
  }
}
