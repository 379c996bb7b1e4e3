/*
 * Collects the views of the change-password form: inputs for the current password, the new
 * password and its confirmation, error texts for the two new-password fields, a rules text, a
 * grid, a content layout, a submit button, and the app bar and toolbar. inflate builds the layout
 * and hands its root to bind. bind resolves every view by ID and stores each in a final field, so
 * form logic can read inputs and show errors without further lookups. Construction fails with an
 * exception naming the first required view that the layout does not contain.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class FragmentChangePasswordBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final ClearEditText currentPasswordInput;

  public final GridLayout gridLayout;

  public final TextView newPasswordConfirmErrorText;

  public final ClearEditText newPasswordConfirmInput;

  public final TextView newPasswordErrorText;

  public final ClearEditText newPasswordInput;

  public final TextView passwordSettingRules;

  /**
   * Found under the resource ID rootLayout, not under its own field name. It is a ConstraintLayout
   * inside the coordinator root and is a different object from rootView, which getRoot returns.
   */
  public final ConstraintLayout contentLayout;

  public final Button submitButton;

  public final Toolbar toolbar;

  private FragmentChangePasswordBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      ClearEditText currentPasswordInput, GridLayout gridLayout,
      TextView newPasswordConfirmErrorText, ClearEditText newPasswordConfirmInput,
      TextView newPasswordErrorText, ClearEditText newPasswordInput, TextView passwordSettingRules,
      ConstraintLayout contentLayout, Button submitButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.currentPasswordInput = currentPasswordInput;
    this.gridLayout = gridLayout;
    this.newPasswordConfirmErrorText = newPasswordConfirmErrorText;
    this.newPasswordConfirmInput = newPasswordConfirmInput;
    this.newPasswordErrorText = newPasswordErrorText;
    this.newPasswordInput = newPasswordInput;
    this.passwordSettingRules = passwordSettingRules;
    this.contentLayout = contentLayout;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the view itself. When attachToParent is true, the root is added to
   * parent here, so parent must be non-null in that case.
   */
  public static FragmentChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChangePasswordBinding bind(View rootView) {
    int id;
    // Views are checked in this order, and id is set before each search. Breaking out on the first
    // null leaves id pointing at the view that is missing, and the views after it are never
    // searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(R.id.appbar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.currentPasswordInput;
      ClearEditText currentPasswordInput = rootView.findViewById(R.id.currentPasswordInput);
      if (currentPasswordInput == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(R.id.gridLayout);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmErrorText;
      TextView newPasswordConfirmErrorText = rootView.findViewById(R.id.newPasswordConfirmErrorText);
      if (newPasswordConfirmErrorText == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmInput;
      ClearEditText newPasswordConfirmInput = rootView.findViewById(R.id.newPasswordConfirmInput);
      if (newPasswordConfirmInput == null) {
        break missingId;
      }

      id = R.id.newPasswordErrorText;
      TextView newPasswordErrorText = rootView.findViewById(R.id.newPasswordErrorText);
      if (newPasswordErrorText == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      ClearEditText newPasswordInput = rootView.findViewById(R.id.newPasswordInput);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.passwordSettingRules;
      TextView passwordSettingRules = rootView.findViewById(R.id.passwordSettingRules);
      if (passwordSettingRules == null) {
        break missingId;
      }

      // The ID and the field name differ here. Renaming either the layout ID or this field needs
      // this lookup kept in step.
      id = R.id.rootLayout;
      ConstraintLayout contentLayout = rootView.findViewById(R.id.rootLayout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(R.id.submitButton);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order, which differs from the order
      // of the lookups above. All three input fields share the ClearEditText type, so a swap would
      // still compile.
      return new FragmentChangePasswordBinding((CoordinatorLayout) rootView, appBar,
          currentPasswordInput, gridLayout, newPasswordConfirmErrorText, newPasswordConfirmInput,
          newPasswordErrorText, newPasswordInput, passwordSettingRules, contentLayout, submitButton,
          toolbar);
    }
    // The full resource name of the failed ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
