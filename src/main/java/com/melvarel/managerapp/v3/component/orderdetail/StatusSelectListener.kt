/*
 * Stores the tapped status, list[which], into the shared source so it can be used later.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.content.DialogInterface

internal class StatusSelectListener(private val setup: StatusSelectorDialogSetup)
  : (DialogInterface, Int) -> Unit {

  override fun invoke(di: DialogInterface, which: Int) {
    setup.source.status = setup.list[which]
  }
}
