/*
 * Resolves the pending-order list layout into typed references: a connectivity indicator, an
 * empty-state view and a RecyclerView, all found under a RelativeLayout root that also serves as
 * container. inflate builds the view tree and defers to bind. bind does every id lookup once and
 * fails at the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

public final class PendingOrderListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LoggableConnectivityIndicator connIndicator;

  public final RelativeLayout container;

  public final LinearLayout emptyView;

  public final RecyclerView recyclerView;

  private PendingOrderListBinding(RelativeLayout rootView,
      LoggableConnectivityIndicator connIndicator, RelativeLayout container, LinearLayout emptyView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.connIndicator = connIndicator;
    this.container = container;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PendingOrderListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, which is added to the parent by
    // hand when asked. In that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_pending_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PendingOrderListBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and ends in the
    // exception below.
    int id;
    missingId: {
      id = R.id.connIndicator;
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(id);
      if (connIndicator == null) {
        break missingId;
      }

      // container is the root itself, not a child found by id, so container and getRoot() refer to
      // the same view.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PendingOrderListBinding((RelativeLayout) rootView, connIndicator, container,
          emptyView, recyclerView);
    }
    // id still holds the lookup that failed. For example, with connIndicator present but emptyView
    // absent, the message names the resource of R.id.emptyView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
