/*
 * Holds typed references to the views of the agent stats screen: a coordinator root with an app
 * bar, toolbar, connectivity indicator, header row and divider, a list wrapper, and empty and
 * error panels. Callers either call inflate, which builds the layout and passes its root to bind,
 * or call bind on a view they already have. bind looks up each required child by ID once, and the
 * instance keeps them in final fields, so later code reads views without searching again. If any
 * child is absent, bind throws rather than returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;
import com.melvarel.managerapp.v3.component.agentstats.AgentStatsRecyclerViewWrapper;

public final class FragmentAgentStatsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to CoordinatorLayout, so a layout whose
   * root is another type fails with a ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final LoggableConnectivityIndicator connIndicator;

  public final LinearLayout emptyView;

  public final TextView errorText;

  public final LinearLayout errorView;

  public final View headerDivider;

  public final LinearLayout headerFrame;

  public final AgentStatsRecyclerViewWrapper listFrame;

  public final Toolbar toolbar;

  private FragmentAgentStatsBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      LoggableConnectivityIndicator connIndicator, LinearLayout emptyView, TextView errorText,
      LinearLayout errorView, View headerDivider, LinearLayout headerFrame,
      AgentStatsRecyclerViewWrapper listFrame, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connIndicator = connIndicator;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.headerDivider = headerDivider;
    this.headerFrame = headerFrame;
    this.listFrame = listFrame;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachment switched off so the parent only supplies layout parameters, then adds
   * the root to the parent itself when attachToParent is true. In that case parent must not be
   * null, because addView is called on it.
   */
  public static FragmentAgentStatsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_agent_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAgentStatsBinding bind(View rootView) {
    int id;
    // Each step stores the ID before searching for it. When a lookup returns null and breaks out
    // of the block, id still holds that view's ID, and the first missing view in this order is the
    // one reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(R.id.appbar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.connIndicator;
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(R.id.connIndicator);
      if (connIndicator == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(R.id.errorText);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = rootView.findViewById(R.id.errorView);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = rootView.findViewById(R.id.headerDivider);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      LinearLayout headerFrame = rootView.findViewById(R.id.headerFrame);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.listFrame;
      AgentStatsRecyclerViewWrapper listFrame = rootView.findViewById(R.id.listFrame);
      if (listFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentAgentStatsBinding((CoordinatorLayout) rootView, appBar, connIndicator,
          emptyView, errorText, errorView, headerDivider, headerFrame, listFrame, toolbar);
    }
    // Turns the numeric ID into its full resource name so the exception message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
