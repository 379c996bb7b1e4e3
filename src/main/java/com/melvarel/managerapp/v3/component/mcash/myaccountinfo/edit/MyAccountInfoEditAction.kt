/*
 * Defines the actions that go through the edit screen's redux store: start-up, showing the
 * password confirmation with a wrong-password flag, filling the bank spinner from state data, and
 * submitting a bank account together with the password.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto

sealed class MyAccountInfoEditAction : ReduxAction {

    object Initialize : MyAccountInfoEditAction()

    data class ShowPasswordConfirm(
        val wrongPassword: Boolean
    ) : MyAccountInfoEditAction(), ReduxAction.SubscribeAction

    data class SetBankSpinner(
        val data: State.Data
    ) : MyAccountInfoEditAction(), ReduxAction.UnsubscribeAction

    data class UpdateMcashBankAccount(
        val bankAccount: BankAccountDto,
        val password: String
    ) : MyAccountInfoEditAction()
}
