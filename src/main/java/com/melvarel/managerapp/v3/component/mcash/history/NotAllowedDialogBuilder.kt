/*
 * Works as a builder block that sets up a CommonAlertDialog for a transaction that is not allowed.
 * The block sets the title and the description message and adds a single confirm button.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import com.melvarel.managerapp.R
import ui.dateperiod.CommonAlertDialog

internal object NotAllowedDialogBuilder : Function1<CommonAlertDialog.Builder, Unit> {

    override fun invoke(p1: CommonAlertDialog.Builder) {
        configure(builder = p1)
    }

    private fun configure(builder: CommonAlertDialog.Builder) = builder.run {
        setTitle(titleId = R.string.mcash_transaction_not_allowed_title)
        setMessage(messageId = R.string.mcash_transaction_not_allowed_desc)
        setPositiveButton(textId = R.string.confirm)
    }
}
