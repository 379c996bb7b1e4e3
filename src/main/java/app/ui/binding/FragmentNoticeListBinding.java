/*
 * Holds references to the views of the notice list layout: app bar, toolbar, connectivity
 * indicator, header, list, and the empty and error views. inflate builds the layout, optionally
 * attaches it, and passes the root to bind. bind resolves all nine required children by id, in the
 * order they appear, before constructing the holder. The first absent id ends the search with a
 * NullPointerException naming that id. The root is cast to CoordinatorLayout without a check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class FragmentNoticeListBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LoggableConnectivityIndicator connectivityIndicator;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  /**
   * Typed as a plain View, so any view class may carry the headerDivider id.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final LinearLayout headerFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentNoticeListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull LoggableConnectivityIndicator connectivityIndicator,
      @NonNull LinearLayout emptyView, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull View headerDivider,
      @NonNull LinearLayout headerFrame, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectivityIndicator = connectivityIndicator;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.headerDivider = headerDivider;
    this.headerFrame = headerFrame;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachment waits for the flag check below.
    View root = inflater.inflate(R.layout.fragment_notice_list, parent, false);
    // With attachToParent true and a null parent, addView throws before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The lookup order decides which id is reported when several are absent. For example, if both
    // emptyView and toolbar are missing, emptyView is checked first and named.
    missingId: {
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
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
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

      id = R.id.headerDivider;
      View headerDivider = rootView.findViewById(id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      LinearLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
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

      // Runs only once every lookup has returned a view; a root that is not a CoordinatorLayout
      // fails here with ClassCastException.
      return new FragmentNoticeListBinding((CoordinatorLayout) rootView, appBar,
          connectivityIndicator, emptyView, errorText, errorView, headerDivider, headerFrame,
          recyclerView, toolbar);
    }
    // The numeric id is turned into its resource name so that the message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
