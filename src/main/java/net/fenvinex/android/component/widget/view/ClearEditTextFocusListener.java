/*
 * Shows the owning ClearEditText's clear icon only when the field gains focus while holding text,
 * and hides it on any focus loss. It then passes the same focus event on to whatever focus
 * listener the field has stored for callers, if there is one.
 */
package net.fenvinex.android.component.widget.view;

import android.view.View;

/*package*/ final class ClearEditTextFocusListener implements View.OnFocusChangeListener {
    final ClearEditText editText;

    ClearEditTextFocusListener(ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The clear icon is shown only while the field is focused and holds text.
        boolean showClearIcon = false;
        ClearEditText editText = this.editText;
        if (hasFocus) {
            CharSequence text = editText.getText();
            showClearIcon = text != null && text.length() != 0;
        }

        ClearEditText.updateClearIconVisible(editText, showClearIcon);
        // The stored listener runs after the icon update, so it always sees the icon state that
        // matches the new focus.
        View.OnFocusChangeListener listener = ClearEditText.getUserFocusChangeListener(this.editText);
        if (listener != null) {
            listener.onFocusChange(v, hasFocus);
        }
    }
}
