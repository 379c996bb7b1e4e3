/*
 * Wraps a Kotlin callback as a dismiss listener and passes the dismissed dialog to it.
 */
package ui.dateperiod

import android.content.DialogInterface

internal class DialogDismissListener(
    private val callback: (DialogInterface) -> Unit
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        callback.invoke(di)
    }

}
