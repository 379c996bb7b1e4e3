/*
 * Binds the fragment_mcash_history layout, a CoordinatorLayout root with eight required children:
 * an app bar, a toolbar, a connectivity indicator, an error view and its text, a header text, a
 * SwipeRefreshLayout and a McashHistoryRecyclerViewWrapper. inflate creates the tree unattached
 * and hands it to bind. bind looks up the children in the order of the fields and builds the
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryRecyclerViewWrapper;

public final class McashHistoryBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final LoggableConnectivityIndicator connectivityIndicator;

    public final TextView errorText;

    public final LinearLayout errorView;

    public final McashHistoryRecyclerViewWrapper listFrame;

    public final TextView mcashDelayHeader;

    public final SwipeRefreshLayout refreshLayout;

    public final Toolbar toolbar;

    private McashHistoryBinding(CoordinatorLayout rootView, AppBarLayout appBar,
            LoggableConnectivityIndicator connectivityIndicator, TextView errorText,
            LinearLayout errorView, McashHistoryRecyclerViewWrapper listFrame,
            TextView mcashDelayHeader, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.connectivityIndicator = connectivityIndicator;
        this.errorText = errorText;
        this.errorView = errorView;
        this.listFrame = listFrame;
        this.mcashDelayHeader = mcashDelayHeader;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static McashHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching, if asked for, happens
        // through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mcash_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static McashHistoryBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // The id is the lower-case appbar while the field is appBar.
            id = R.id.appbar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            // This layout uses R.id.connectivityIndicator, whereas MapForMonitoringBinding and
            // McashMyInfoBinding look up R.id.connIndicator for the same widget type.
            id = R.id.connectivityIndicator;
            LoggableConnectivityIndicator connectivityIndicator = rootView.findViewById(id);
            if (connectivityIndicator == null) {
                break missingId;
            }

            id = R.id.errorText;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.errorView;
            LinearLayout errorView = rootView.findViewById(id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.listFrame;
            // The custom wrapper type is cast on assignment, so if the element with R.id.listFrame
            // is another class, ClassCastException is thrown instead of a missing-id error.
            McashHistoryRecyclerViewWrapper listFrame = rootView.findViewById(id);
            if (listFrame == null) {
                break missingId;
            }

            id = R.id.mcashDelayHeader;
            TextView mcashDelayHeader = rootView.findViewById(id);
            if (mcashDelayHeader == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null, so all public fields are set.
            return new McashHistoryBinding((CoordinatorLayout) rootView, appBar, connectivityIndicator,
                errorText, errorView, listFrame, mcashDelayHeader, refreshLayout, toolbar);
        }
        // For example, if refreshLayout is missing, id still holds R.id.refreshLayout, toolbar is
        // never looked up, and the message ends with the full resource name of refreshLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
