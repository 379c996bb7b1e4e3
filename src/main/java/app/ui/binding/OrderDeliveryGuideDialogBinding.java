/*
 * Holds typed references for the order delivery guide dialog layout. This covers an app bar with
 * its toolbar, a connectivity indicator, the guide text and separate empty and error views.
 * inflate builds the layout and passes its root to bind. bind resolves seven children in a fixed
 * order and returns a binding only when all are present, otherwise throwing with the resource name
 * of the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

public final class OrderDeliveryGuideDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LoggableConnectivityIndicator connectivityIndicator;

  @NonNull
  public final TextView contentText;

  /**
   * Declared as a TextView here, while the agent selector binding declares its emptyView as a
   * LinearLayout, so code written for both screens cannot treat the two fields as one type.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final Toolbar toolbar;

  private OrderDeliveryGuideDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LoggableConnectivityIndicator connectivityIndicator,
      @NonNull TextView contentText, @NonNull TextView emptyView, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectivityIndicator = connectivityIndicator;
    this.contentText = contentText;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDeliveryGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached during inflation; it is added afterwards
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_delivery_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDeliveryGuideDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The app bar is looked up by the id appbar, and the indicator below by
      // connectivityIndicator, whereas the agent selector layout uses connIndicator for a field of
      // the same name.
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

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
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

      id = R.id.errorView;
      LinearLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; a different root type throws
      // ClassCastException even after all seven lookups succeed.
      return new OrderDeliveryGuideDialogBinding((CoordinatorLayout) rootView, appBar,
          connectivityIndicator, contentText, emptyView, errorText, errorView, toolbar);
    }
    // With appbar and connectivityIndicator found but contentText absent, id holds
    // R.id.contentText when the block is left, and the exception text ends in
    // package:id/contentText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
