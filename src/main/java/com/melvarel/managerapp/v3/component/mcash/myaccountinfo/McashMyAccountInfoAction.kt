/*
 * Defines every action this screen's store can receive: lifecycle start and stop, a request to
 * show transactions, and a data update.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class McashMyAccountInfoAction : ReduxAction {
  object Start : McashMyAccountInfoAction()

  object Stop : McashMyAccountInfoAction()

  object ShowTransactions : McashMyAccountInfoAction()

  data class SetData(
    val data: State.Data
  ) : McashMyAccountInfoAction(), ReduxAction.UnsubscribeAction
}
