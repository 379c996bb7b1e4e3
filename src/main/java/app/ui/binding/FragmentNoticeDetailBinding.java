/*
 * Holds direct references to the views of the notice detail layout, so callers avoid repeated
 * lookups. inflate builds the layout, adds it to the parent if asked, and hands the root to bind.
 * bind finds all ten required child views by id in a fixed order and returns an immutable holder.
 * If any of them cannot be found, it throws a NullPointerException that names the first missing
 * id. The root must itself be a CoordinatorLayout, because bind casts it without checking.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

public final class FragmentNoticeDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NestedScrollView bodyFrame;

  @NonNull
  public final LoggableConnectivityIndicator connectivityIndicator;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final GridLayout headerFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private FragmentNoticeDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull NestedScrollView bodyFrame,
      @NonNull LoggableConnectivityIndicator connectivityIndicator, @NonNull TextView contentText,
      @NonNull TextView dateText, @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull GridLayout headerFrame, @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bodyFrame = bodyFrame;
    this.connectivityIndicator = connectivityIndicator;
    this.contentText = contentText;
    this.dateText = dateText;
    this.errorText = errorText;
    this.errorView = errorView;
    this.headerFrame = headerFrame;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout parameters, and leaves the attaching
    // to the step below.
    View root = inflater.inflate(R.layout.fragment_notice_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block sends every failed lookup to the same error path, with id still holding
    // the id that failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bodyFrame;
      NestedScrollView bodyFrame = rootView.findViewById(id);
      if (bodyFrame == null) {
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

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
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

      id = R.id.headerFrame;
      GridLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is another view type.
      return new FragmentNoticeDetailBinding((CoordinatorLayout) rootView, appBar, bodyFrame,
          connectivityIndicator, contentText, dateText, errorText, errorView, headerFrame,
          titleText, toolbar);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/name, so a
    // missing toolbar is reported as id/toolbar in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
