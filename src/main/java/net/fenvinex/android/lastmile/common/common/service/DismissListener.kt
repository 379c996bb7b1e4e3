/*
 * Turns a Kotlin function into a dialog dismiss listener and hands it the dismissed dialog.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.DialogInterface

internal class DismissListener(
        private val callback: (DialogInterface) -> Unit) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        callback(dialog)
    }
}
