/*
 * Wraps a Kotlin callback as a cancel listener and passes the cancelled dialog to it.
 */
package ui.dateperiod

import android.content.DialogInterface

internal class DialogCancelListener(
    private val callback: (DialogInterface) -> Unit
) : DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        callback.invoke(di)
    }

}
