/*
 * Binds the fragment_mcash_target_list screen: an app bar and toolbar, a connectivity indicator, a
 * RecyclerView, and two TextViews for the empty and error states. inflate builds the layout and
 * calls bind. bind looks up the six children in a fixed order and builds the binding around the
 * CoordinatorLayout root. The first ID that cannot be found is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

public final class McashTargetListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LoggableConnectivityIndicator connectivityIndicator;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private McashTargetListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LoggableConnectivityIndicator connectivityIndicator, @NonNull TextView emptyView,
      @NonNull TextView errorText, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectivityIndicator = connectivityIndicator;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McashTargetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach is false, so attachment is left to the next
    // step.
    View root = inflater.inflate(R.layout.fragment_mcash_target_list, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout for the cast at construction; findViewById also matches
   * the root itself.
   */
  @NonNull
  public static McashTargetListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The lookup uses the resource ID appbar while the field is appBar. id keeps the last ID
      // tried, so a break can report it.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.connectivityIndicator;
      LoggableConnectivityIndicator connectivityIndicator = rootView.findViewById(id);
      if (connectivityIndicator == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All six lookups succeeded if control gets here; a break skips this return.
      return new McashTargetListBinding((CoordinatorLayout) rootView, appBar, connectivityIndicator,
          emptyView, errorText, recyclerView, toolbar);
    }
    // For example, a layout without recyclerView breaks with id equal to R.id.recyclerView, and
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
