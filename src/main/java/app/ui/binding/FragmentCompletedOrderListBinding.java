/*
 * Wraps the views of the completed-order-list layout in one object so that callers hold typed
 * references instead of repeating findViewById. An instance comes from inflate, which builds the
 * layout and then delegates to bind, or from bind on a view tree that already exists. bind looks
 * up each required child by id in a fixed order and builds the binding only when every lookup
 * succeeds. The first id that finds nothing becomes a NullPointerException naming that resource.
 * Every field is final, so an instance keeps pointing at the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

import net.fenvinex.android.lastmile.common.base.CenteredCheckBox;

public final class FragmentCompletedOrderListBinding implements ViewBinding {
  /**
   * Top-level view of the layout, private and reachable only through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CenteredCheckBox canceledCheckbox;

  @NonNull
  public final LoggableConnectivityIndicator connIndicator;

  @NonNull
  public final CenteredCheckBox deliveredCheckbox;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final View filterBottomLine;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CenteredCheckBox totalCheckbox;

  /**
   * Private, so bind is the only caller, and every argument has already been checked for null
   * there; the constructor itself only stores them.
   */
  private FragmentCompletedOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull CenteredCheckBox canceledCheckbox,
      @NonNull LoggableConnectivityIndicator connIndicator,
      @NonNull CenteredCheckBox deliveredCheckbox, @NonNull LinearLayout emptyView,
      @NonNull View filterBottomLine, @NonNull LinearLayout filterLayout,
      @NonNull RecyclerView recyclerView, @NonNull CenteredCheckBox totalCheckbox) {
    this.rootView = rootView;
    this.canceledCheckbox = canceledCheckbox;
    this.connIndicator = connIndicator;
    this.deliveredCheckbox = deliveredCheckbox;
    this.emptyView = emptyView;
    this.filterBottomLine = filterBottomLine;
    this.filterLayout = filterLayout;
    this.recyclerView = recyclerView;
    this.totalCheckbox = totalCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletedOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while asking the inflater not to attach still lets it build layout params
    // from a non-null parent; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_completed_order_list, parent, false);
    // With attachToParent true and a null parent, this call throws NullPointerException, so
    // attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletedOrderListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the absent
    // view. For example, if only deliveredCheckbox is missing, the first two lookups succeed and
    // control reaches the throw with id equal to R.id.deliveredCheckbox.
    missingId: {
      id = R.id.canceledCheckbox;
      CenteredCheckBox canceledCheckbox = rootView.findViewById(id);
      if (canceledCheckbox == null) {
        break missingId;
      }

      id = R.id.connIndicator;
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(id);
      if (connIndicator == null) {
        break missingId;
      }

      id = R.id.deliveredCheckbox;
      CenteredCheckBox deliveredCheckbox = rootView.findViewById(id);
      if (deliveredCheckbox == null) {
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

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new FragmentCompletedOrderListBinding((RelativeLayout) rootView, canceledCheckbox,
          connIndicator, deliveredCheckbox, emptyView, filterBottomLine, filterLayout, recyclerView,
          totalCheckbox);
    }
    // Runs only after a break, turning the numeric id into its resource name so the message shows
    // a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
