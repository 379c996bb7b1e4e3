package net.fenvinex.android.component.widget.view

import android.view.View

internal class ClearEditTextFocusListener(private val editText: ClearEditText) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The clear icon is only shown while focused and holding text.
        if (hasFocus) {
            editText.setClearIconVisible(editText.text.isNullOrEmpty().not())
        } else {
            editText.setClearIconVisible(false)
        }
        // The caller's listener runs after the icon update, so it sees the new icon state.
        editText.userFocusChangeListener?.onFocusChange(view, hasFocus)
    }
}
