/*
 * Kotlin Function0 callback bound to one LoggableConnectivityIndicator. Invoking it runs that
 * indicator's refresh listener if one is set, then dispatches
 * ConnectionStatusDestination.Item.REFRESH.
 */
package com.melvarel.managerapp.v3.common.widget;

import com.melvarel.managerapp.v3.base.ConnectionStatusDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndicatorDismissAction implements Function0<Unit> {

    final LoggableConnectivityIndicator indicator;

    IndicatorDismissAction(LoggableConnectivityIndicator indicator) {
        this.indicator = indicator;
    }

    public void dispatchDismiss() {
        // The listener is read at call time, so a listener set or cleared later takes effect. A
        // null listener is skipped, but the dispatch below still runs.
        Function0<Unit> refreshListener = LoggableConnectivityIndicator.getRefreshListenerValue(indicator);
        if (refreshListener != null) {
            refreshListener.invoke();
        }

        ConnectionStatusDestination.Item.REFRESH.dispatch();
    }

    @Override
    public Unit invoke() {
        dispatchDismiss();
        return Unit.INSTANCE;
    }
}
