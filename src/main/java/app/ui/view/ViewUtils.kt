/*
 * Registers a global-layout listener that calls function on each layout pass until it returns true
 * or throws, then unregisters itself. The return value tells whether the listener was registered.
 */
@file:JvmName("ViewUtils")

package app.ui.view

import android.view.View
import android.view.ViewTreeObserver

/**
 * 레이아웃이 갱신될 때마다 function 을 호출하고, true 를 반환하거나 예외가 발생하면 리스너를 제거한다.
 *
 * @return 리스너 등록 여부
 * @see ViewTreeObserver.OnGlobalLayoutListener
 */
fun onGlobalLayoutUntil(view: View, function: () -> Boolean): Boolean {
    val viewTreeObserver = view.viewTreeObserver
    // A dead observer cannot take listeners, so nothing is registered and false is returned.
    if (!viewTreeObserver.isAlive) {
        return false
    }
    val state = object {
        var done = false
        val condition: () -> Boolean = function
    }

    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (state.done != true) {
                try {
                    state.done = state.condition()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    state.done = true
                }
            }
            if (state.done == true) {
                // The view's current observer is read instead of the captured one, and removal is
                // tried only while that observer is alive.
                val observer = view.viewTreeObserver
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    return true
}
