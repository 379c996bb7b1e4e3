/*
 * Actions of the My Info screen, kept as a sealed set so when-expressions over them can be
 * exhaustive.
 */
package com.melvarel.managerapp.v3.component.myinfo

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class MyInfoAction : ReduxAction {
  object RefreshAction : MyInfoAction()

  object LogoutAction : MyInfoAction()

  object ConfirmLogoutAction : MyInfoAction()

  data class SetData(
    val data: State.Data
  ) : MyInfoAction(), ReduxAction.UnsubscribeAction

  /**
   * As a SubscribeAction, this is the action ExtraHandler receives.
   */
  object ShowLogoutConfirmAction : MyInfoAction(), ReduxAction.SubscribeAction
}
