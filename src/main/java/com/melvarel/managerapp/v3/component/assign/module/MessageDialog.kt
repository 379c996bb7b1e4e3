/*
 * Shows a fixed message in a CommonAlertDialog with one confirm button and no click handler, so it
 * dispatches nothing.
 */
package com.melvarel.managerapp.v3.component.assign.module

import com.melvarel.managerapp.R
import ui.dateperiod.CommonAlertDialog

class MessageDialog(
  private val message: String
) : (CommonAlertDialog.Builder) -> Unit {

  override fun invoke(builder: CommonAlertDialog.Builder) {
    builder.apply {
      setMessage(message)
      setPositiveButton(R.string.confirm)
    }
  }
}
