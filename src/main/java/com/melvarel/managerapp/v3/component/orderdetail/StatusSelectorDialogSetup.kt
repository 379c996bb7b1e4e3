/*
 * Configures the single-choice status dialog with a title, status labels, and confirm and cancel
 * buttons. The selection listener and the confirm handler both receive this setup, so they share
 * one StatusListSource.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import com.melvarel.managerapp.R
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import ui.dateperiod.CommonAlertDialog

internal class StatusSelectorDialogSetup(
    val handler: ExtraHandler,
    val sequences: Array<CharSequence>,
    val source: StatusListSource,
    val list: List<OrderStatusDto>
) : (CommonAlertDialog.Builder) -> Unit {
    override fun invoke(builder: CommonAlertDialog.Builder) {
        with(builder) {
            setTitle(R.string.order_detail_change_status)
            // Index 0 is pre-checked, matching StatusListSource starting at list[0].
            setSingleChoiceItems(sequences, 0, StatusSelectListener(this@StatusSelectorDialogSetup))
            setNeutralButton(R.string.confirm,  StatusItemClickHandler(this@StatusSelectorDialogSetup)::onConfirmClicked)
            setNegativeButton(R.string.cancel)
        }
    }
}
