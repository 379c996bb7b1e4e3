/*
 * A connectivity indicator that reports each switch into OFFLINE through
 * ConnectionStatusDestination and routes the refresh listener through a fixed wrapper.
 */
package com.melvarel.managerapp.v3.common.widget

import android.content.Context
import android.util.AttributeSet
import com.melvarel.managerapp.v3.base.ConnectionStatusDestination
import net.fenvinex.android.component.widget.view.ConnectivityIndicator

class LoggableConnectivityIndicator(context: Context, attrs: AttributeSet?) : ConnectivityIndicator(context, attrs) {
    private var userRefreshListener: (() -> Unit)? = null

    // Handed out in place of the listener that callers set
    private val wrappedRefreshListener: () -> Unit = {
        userRefreshListener?.invoke()
    }

    /**
     * The getter always returns the wrapper, never the assigned lambda or null, so the base class
     * sees a non-null listener whose calls reach the callback set last, or do nothing when none is
     * set.
     */
    override var refreshListener: (() -> Unit)?
        get() = wrappedRefreshListener
        set(value) {
            userRefreshListener = value
        }

    override fun onStateChanged(prevState: ConnectivityIndicator.State?, currState: ConnectivityIndicator.State) {
        super.onStateChanged(prevState, currState)
        // Sends after the base class has handled the change, for every new OFFLINE state;
        // prevState is not compared, so a repeated OFFLINE sends again.
        if (currState == ConnectivityIndicator.State.OFFLINE) {
            ConnectionStatusDestination.ConnectionStatusOffline.send()
        }
    }
}
