package lib.app.core.ui.widget.dialog

import android.app.ProgressDialog
import android.content.Context

// The progress dialog with a title and message that ProgressDialogManager shows; its buttons can be turned off.
class MessageProgressDialog(context: Context) : ProgressDialog(context) {

    private val buttonsEnabled = mutableMapOf<Int, Boolean>()

    var isProgressIndeterminate: Boolean
        get() = isIndeterminate
        set(value) {
            isIndeterminate = value
        }

    fun setButtonEnabled(which: Int, enabled: Boolean) {
        buttonsEnabled[which] = enabled
        getButton(which)?.isEnabled = enabled
    }

    override fun onStart() {
        super.onStart()
        buttonsEnabled.forEach { (which, enabled) -> getButton(which)?.isEnabled = enabled }
    }
}
