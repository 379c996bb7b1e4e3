/*
 * Decides whether a touch on ClearEditText lands on its visible clear icon; such touches are
 * always consumed and clear the text on ACTION_UP. Any other touch goes to the user's listener, or
 * returns false when none is set.
 */
package net.fenvinex.android.component.widget.view

import android.view.MotionEvent
import android.view.View

internal class ClearTextTouchListener(private val editText: ClearEditText) :
    View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // Example: width 300, paddingRight 20 and icon width 48 make any x above 232 a hit.
        val x = event.x.toInt()

        // Touches on the visible clear icon are consumed; others go to the user's listener.
        return if (editText.clearDrawable.isVisible &&
            x > editText.width - editText.paddingRight - editText.clearDrawable.intrinsicWidth
        ) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    editText.setText(null)
                }
                else -> {
                }
            }
            true
        } else {
            editText.userTouchListener?.onTouch(view, event) ?: false
        }
    }
}
