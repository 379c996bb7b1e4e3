/*
 * Adapts a Kotlin lambda to DialogInterface.OnCancelListener and passes the cancelled dialog
 * straight to it.
 */
package ui.dateperiod

import android.content.DialogInterface

internal class CancelListener(
    private val callback: (DialogInterface) -> Unit
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        callback(di)
    }
}
