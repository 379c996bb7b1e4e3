/*
 * Binds the password reset layout, a CoordinatorLayout root, into typed fields. The fields cover
 * an app bar, a toolbar, an auth number input with its expiry text, two new-password inputs, an
 * error text, and resend and submit buttons. inflate and bind both end in a binding whose nine
 * child fields are all non-null, since bind throws on the first absent child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class ResetPasswordBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final TextView authNumberExpireText;

  public final ClearEditText authNumberInput;

  public final TextView errorText;

  public final ClearEditText newPasswordConfirmInput;

  public final ClearEditText newPasswordInput;

  public final Button resendAuthNumberButton;

  public final Button submitButton;

  public final Toolbar toolbar;

  private ResetPasswordBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      TextView authNumberExpireText, ClearEditText authNumberInput, TextView errorText,
      ClearEditText newPasswordConfirmInput, ClearEditText newPasswordInput,
      Button resendAuthNumberButton, Button submitButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.authNumberExpireText = authNumberExpireText;
    this.authNumberInput = authNumberInput;
    this.errorText = errorText;
    this.newPasswordConfirmInput = newPasswordConfirmInput;
    this.newPasswordInput = newPasswordInput;
    this.resendAuthNumberButton = resendAuthNumberButton;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the return value is the new root. It is added to parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResetPasswordBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and ends in the
    // exception below.
    int id;
    missingId: {
      // The layout id is appbar in lower case while the field is appBar, so searching the layout
      // by field name will not find it.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // This id differs from the field name authNumberExpireText. Renaming either side means
      // updating this constant.
      id = R.id.authNumberExpireRemainText;
      TextView authNumberExpireText = rootView.findViewById(id);
      if (authNumberExpireText == null) {
        break missingId;
      }

      id = R.id.authNumberInput;
      ClearEditText authNumberInput = rootView.findViewById(id);
      if (authNumberInput == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmInput;
      ClearEditText newPasswordConfirmInput = rootView.findViewById(id);
      if (newPasswordConfirmInput == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      ClearEditText newPasswordInput = rootView.findViewById(id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.resendAuthNumberButton;
      Button resendAuthNumberButton = rootView.findViewById(id);
      if (resendAuthNumberButton == null) {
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

      // The root is cast to CoordinatorLayout only after all nine lookups succeed. A root of
      // another type fails here with a ClassCastException.
      return new ResetPasswordBinding((CoordinatorLayout) rootView, appBar, authNumberExpireText,
          authNumberInput, errorText, newPasswordConfirmInput, newPasswordInput,
          resendAuthNumberButton, submitButton, toolbar);
    }
    // Lookups run in the listed order and stop at the first null, so the message names only that
    // first missing view. For example, toolbar is named if every other child is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
