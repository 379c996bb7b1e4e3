/*
 * Gives the in-progress order list screen typed access to its filter checkboxes, list, empty-state
 * layout and connectivity indicator under one RelativeLayout root. A binding comes from inflate,
 * which inflates the screen layout and passes it to bind, or from bind called directly on a view
 * inflated elsewhere. bind checks eight children in a fixed order and throws on the first missing
 * one, so no field of a returned binding is null. The binding keeps only view references and does
 * no work after construction.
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

import net.fenvinex.android.lastmile.common.base.CenteredCheckBox;

public final class InProgressOrderListBinding implements ViewBinding {
  /**
   * Returned by getRoot as the RelativeLayout that the whole screen hangs from.
   */
  private final RelativeLayout rootView;

  public final CenteredCheckBox assignedCheckbox;

  public final LoggableConnectivityIndicator connIndicator;

  public final LinearLayout emptyView;

  public final View filterBottomLine;

  public final LinearLayout filterLayout;

  public final CenteredCheckBox pickedUpCheckbox;

  public final RecyclerView recyclerView;

  public final CenteredCheckBox totalCheckbox;

  private InProgressOrderListBinding(RelativeLayout rootView, CenteredCheckBox assignedCheckbox,
      LoggableConnectivityIndicator connIndicator, LinearLayout emptyView, View filterBottomLine,
      LinearLayout filterLayout, CenteredCheckBox pickedUpCheckbox, RecyclerView recyclerView,
      CenteredCheckBox totalCheckbox) {
    this.rootView = rootView;
    this.assignedCheckbox = assignedCheckbox;
    this.connIndicator = connIndicator;
    this.emptyView = emptyView;
    this.filterBottomLine = filterBottomLine;
    this.filterLayout = filterLayout;
    this.pickedUpCheckbox = pickedUpCheckbox;
    this.recyclerView = recyclerView;
    this.totalCheckbox = totalCheckbox;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup is cast to the declared type of the variable it is assigned to, such as
   * CenteredCheckBox or LoggableConnectivityIndicator. A view with the right id but an
   * incompatible class therefore raises ClassCastException at that assignment rather than the
   * missing-view error.
   */
  public static InProgressOrderListBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.assignedCheckbox;
      CenteredCheckBox assignedCheckbox = rootView.findViewById(id);
      if (assignedCheckbox == null) {
        break missingId;
      }

      id = R.id.connIndicator;
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(id);
      if (connIndicator == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filterBottomLine;
      View filterBottomLine = rootView.findViewById(id);
      if (filterBottomLine == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.pickedUpCheckbox;
      CenteredCheckBox pickedUpCheckbox = rootView.findViewById(id);
      if (pickedUpCheckbox == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.totalCheckbox;
      CenteredCheckBox totalCheckbox = rootView.findViewById(id);
      if (totalCheckbox == null) {
        break missingId;
      }

      return new InProgressOrderListBinding((RelativeLayout) rootView, assignedCheckbox,
          connIndicator, emptyView, filterBottomLine, filterLayout, pickedUpCheckbox, recyclerView,
          totalCheckbox);
    }
    // The id here comes from the last lookup attempted, which is the one that returned null. For
    // instance, if only recyclerView is absent, the message names recyclerView after the six
    // earlier lookups have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static InProgressOrderListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inprogress_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
