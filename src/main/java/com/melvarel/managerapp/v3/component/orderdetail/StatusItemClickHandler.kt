/*
 * Confirm-button callback that builds a status change dialog for the status in the shared
 * StatusListSource and shows it through the handler's DialogManager.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.content.DialogInterface
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import ui.dateperiod.CommonAlertDialog

internal class StatusItemClickHandler(val setup: StatusSelectorDialogSetup) {
    fun onConfirmClicked(dialog: DialogInterface, which: Int) {
        // The status is read at click time, so it reflects the latest selection.
        val dto = setup.source.status
        val dialog = CommonAlertDialog.build(setup.handler.context(), StatusChangeDialogSetup(this, dto))
        // showDialog is an extension declared in DialogManager's companion
        with(DialogManager) {
            setup.handler.getDialogManager().showDialog(dialog)
        }
    }
}
