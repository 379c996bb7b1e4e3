/*
 * Adapts a Kotlin lambda to DialogInterface.OnDismissListener and forwards the dismissed dialog to
 * it.
 */
package ui.dateperiod

import android.content.DialogInterface

internal class DismissListener(
    private val callback: (DialogInterface) -> Unit
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        callback(di)
    }
}
