/*
 * A FrameLayout holding a spinner and an offline message, showing at most one of them for each
 * State. Setting state calls onStateChanged only when the value differs, and show hides the whole
 * view while IDLE. refreshListener is read at tap time, so it can be set or replaced after
 * construction; setRefreshListener wraps a RefreshListener into it.
 */
package net.fenvinex.android.component.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.melvarel.managerapp.R

/**
 * Shows a screen's connection state: nothing while idle, a progress bar while loading, and an offline bar that
 * calls [refreshListener] when tapped.
 */
open class ConnectivityIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    enum class State { IDLE, LOADING, OFFLINE }

    fun interface RefreshListener {
        fun onRefresh()
    }

    open var refreshListener: (() -> Unit)? = null

    var state: State = State.IDLE
        set(value) {
            val prev = field
            field = value
            // Reassigning the same state does nothing, so overrides see only real transitions.
            if (prev != value) onStateChanged(prev, value)
        }

    private val progressView = ProgressBar(context).apply { isIndeterminate = true }

    private val offlineView = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(R.string.widget_connectivity_offline)
        // Read on each tap; while null, a tap does nothing.
        setOnClickListener { refreshListener?.invoke() }
    }

    init {
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(offlineView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Applies the initial IDLE, which hides the view until a state is set.
        show(state)
    }

    fun setRefreshListener(listener: RefreshListener) {
        // Replaces any lambda set before.
        refreshListener = { listener.onRefresh() }
    }

    open fun onStateChanged(prev: State?, curr: State) {
        show(curr)
    }

    private fun show(state: State) {
        visibility = if (state == State.IDLE) View.GONE else View.VISIBLE
        progressView.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        offlineView.visibility = if (state == State.OFFLINE) View.VISIBLE else View.GONE
    }
}
