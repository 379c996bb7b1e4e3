/*
 * Gives typed access to the views of the find-password layout: an app bar, a toolbar, two
 * ClearEditText inputs, a TextView and a submit button. inflate builds the layout from its
 * resource and hands the result to bind. bind resolves the six children by id in declaration order
 * and constructs the binding only if none is absent. The first absent child ends the lookup and is
 * reported as a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class FragmentFindPasswordBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView mccPhoneNumberText;

  @NonNull
  public final ClearEditText phoneNumberInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ClearEditText userNameInput;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FragmentFindPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView mccPhoneNumberText,
      @NonNull ClearEditText phoneNumberInput, @NonNull Button submitButton,
      @NonNull Toolbar toolbar, @NonNull ClearEditText userNameInput) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mccPhoneNumberText = mccPhoneNumberText;
    this.phoneNumberInput = phoneNumberInput;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.userNameInput = userNameInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it; attachment
    // happens below and only when requested.
    View root = inflater.inflate(R.layout.fragment_find_password, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindPasswordBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Because id is reassigned before each findViewById, a break always leaves it on the failed
    // lookup. For example, a layout lacking userNameInput passes the first five checks and reports
    // R.id.userNameInput.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.mccPhoneNumberText;
      TextView mccPhoneNumberText = rootView.findViewById(id);
      if (mccPhoneNumberText == null) {
        break missingId;
      }

      id = R.id.phoneNumberInput;
      ClearEditText phoneNumberInput = rootView.findViewById(id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userNameInput;
      ClearEditText userNameInput = rootView.findViewById(id);
      if (userNameInput == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; any other root type fails here with
      // ClassCastException, not with the missing-view message.
      return new FragmentFindPasswordBinding((CoordinatorLayout) rootView, appbar,
          mccPhoneNumberText, phoneNumberInput, submitButton, toolbar, userNameInput);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
