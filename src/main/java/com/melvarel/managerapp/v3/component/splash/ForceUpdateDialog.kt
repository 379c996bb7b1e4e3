/*
 * Fills a shared alert-dialog builder with the update title, the forced-update message and a
 * single confirm button, and makes it non-cancelable.
 */
package com.melvarel.managerapp.v3.component.splash

import com.melvarel.managerapp.R
import ui.dateperiod.CommonAlertDialog

internal object ForceUpdateDialog {
  fun configure(builder: CommonAlertDialog.Builder) {
    with(builder) {
      setTitle(R.string.app_update_title)
      setMessage(R.string.app_update_force_msg)
      setPositiveButton(R.string.confirm)
      setCancelable(false)
    }
  }
}
