/*
 * A radio button whose performClick first asks onInterceptPerformClick; a true answer consumes the
 * click and skips the normal toggle and listeners, while the default never intercepts.
 */
package com.melvarel.managerapp.v3.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

class ClickInterceptRadioButton constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatRadioButton(context, attrs) {
    var onInterceptPerformClick: () -> Boolean = AlwaysFalseFunction

    override fun performClick(): Boolean {
        return if (onInterceptPerformClick()) {
            true
        } else {
            super.performClick()
        }
    }
}
