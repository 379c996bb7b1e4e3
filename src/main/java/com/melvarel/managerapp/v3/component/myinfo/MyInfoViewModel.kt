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
import com.melvarel.managerapp.v3.component.myinfo.MyInfoState.Data
import j.b.b0.b
import j.b.b0.g_2
import j.b.o_2
import j.b.t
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
) : ComponentViewModel<MyInfoState>(component, "MyInfoVM") {

  override fun reduce(state: MyInfoState, event: ReduxAction.Reducible): MyInfoState {
    super.reduce(state, event)
    return when {
      event is MyInfoAction.SetDataAction -> state.copy(data = event.data)
      else -> state
    }
  }

  override fun eventTransformer(events: o_2<ReduxAction>, getState: () -> GlobalState<MyInfoState>): o_2<ReduxAction> =
    super.eventTransformer(events, getState)
      .Q { handleEvent(it, getState) }

  private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<MyInfoState>): o_2<ReduxAction> = when {
    event is MyInfoAction.ConfirmLogoutAction -> logout()
    event is MyInfoAction.RefreshAction -> loadUserAndMcash(getState)
    event is MyInfoAction.LogoutAction -> o_2.e0(MyInfoAction.ShowLogoutConfirmAction)
    else -> o_2.e0(event)
  }

  override fun connectivityChanged(event: ConnectionStateChanged, getState: () -> GlobalState<MyInfoState>): o_2<ReduxAction> {
    return when {
      event.isConnected -> o_2.e0(MyInfoAction.RefreshAction)
      else -> super.connectivityChanged(event, getState)
    }
  }

  private fun logout(): o_2<ReduxAction> =
    accountManager.logout(LogoutCause.ByUser).d(
      o_2.e0(
        ShowToast(getString(R.string.myinfo_logged_out))
      )
    )

  private fun loadUserAndMcash(getState: () -> GlobalState<MyInfoState>): o_2<ReduxAction> =
    t.A(
      preferenceService.fetchUser(),
      preferenceService.fetchMcash()
        .q(McashInfoMapper)
        .t(McashInfoFallbackMapper),
      UserInfoCombiner
    ).q(LoadedEventMapper)
      .y()
      .u(o_2.e0(SetLoading(IDLE)))
      .p0 { throwable ->
        val actions = arrayListOf<ReduxAction>()
        if (getState().subState.data !is Data.Valid) {
          actions += MyInfoAction.SetDataAction(
            Data.Invalid(throwable)
          )
        }
        val shouldShowError = run {
          val userNotFoundError = setOf(ErrorCodeDto.USER_NOT_FOUND)
          if (throwable is ApiException) {
            userNotFoundError.any { throwable.errorBody?.content?.contains(it.name) == true }
          } else if (throwable is RemoteErrorException) {
            throwable.error?.errorCode in userNotFoundError
          } else {
            false
          }
        } || throwable is ApiException && throwable.isUnauthorized() ||
          throwable is AccountRequiredException
        if (shouldShowError) {
          actions += ShowError(throwable)
        } else if ((throwable !is ApiException || throwable.kind != ApiException.ErrorKind.NETWORK) && !TimeoutChecker.isTimeout(
            throwable
          )
        ) {
          actions += ShowToast(
            ErrorMessages.instance.toUserMessage(
              appContext,
              throwable
            )
          )
        }
        actions += SetLoading(OFFLINE)
        o_2.Z(actions)
      }
      .A0(SetLoading(LOADING))

  private data class McashInfoOrNull(val info: MyInfoState.McashInfo?)

  private object McashInfoMapper : g_2<GetMcashRes, McashInfoOrNull> {
    override fun apply(it: GetMcashRes) = McashInfoOrNull(
      MyInfoState.McashInfo(
        depositAmount = it.depositMcashAmount.amount,
        pendingAmount = it.pendingMcashAmount.amount
      )
    )
  }

  private object McashInfoFallbackMapper : g_2<Throwable, McashInfoOrNull> {
    override fun apply(it: Throwable): McashInfoOrNull = McashInfoOrNull(null)
  }

  private object UserInfoCombiner : b<GetUserRes, McashInfoOrNull, Data.Valid> {
    override fun a(userRes: GetUserRes, mcashInfoOrNull: McashInfoOrNull): Data.Valid = when (userRes) {
      is GetUserRes.Operator -> {
        userRes.operator.run {
          Data.Valid(
            accountType = MyInfoState.AccountType.Operator(operatorNumber),
            partnerName = partner.partnerName,
            partnerNumber = partner.partnerNumber,
            userName = user.username,
            operatorName = user.name,
            mcashInfo = mcashInfoOrNull.info,
            virtualAccount = partner.virtualAccountNumber,
            bankAccount = partner.bankAccount
          )
        }
      }
      is GetUserRes.Partner -> userRes.partner.run {
        Data.Valid(
          accountType = MyInfoState.AccountType.Unspecified,
          partnerName = partnerName,
          partnerNumber = partnerNumber,
          userName = user.username,
          operatorName = user.name,
          mcashInfo = mcashInfoOrNull.info,
          virtualAccount = virtualAccountNumber,
          bankAccount = bankAccount
        )
      }
      else -> throw IllegalArgumentException("Invalid manager type: $userRes")
    }
  }

  private object LoadedEventMapper : g_2<Data.Valid, ReduxAction> {
    override fun apply(it: Data.Valid): ReduxAction = MyInfoAction.SetDataAction(it)
  }
}
