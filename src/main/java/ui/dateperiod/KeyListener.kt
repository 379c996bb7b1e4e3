/*
 * Adapts a lambda to DialogInterface.OnKeyListener. The lambda's Boolean result tells the dialog
 * whether the key event was consumed.
 */
package ui.dateperiod

import android.content.DialogInterface
import android.view.KeyEvent

class KeyListener(
    private val callback: (DialogInterface, Int, KeyEvent) -> Boolean
) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return callback(di, keyCode, event)
    }
}
