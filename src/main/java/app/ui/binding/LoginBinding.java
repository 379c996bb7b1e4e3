/*
 * Holds typed references to the login screen's inputs, buttons, frames and environment label under
 * a ScrollView root. Callers obtain it from inflate, which inflates the login layout and then
 * binds it, or from bind on an existing view; both run the same nine id lookups in field order.
 * The first lookup that returns null ends the block and produces a NullPointerException naming
 * that id, so a returned binding has all nine fields set. rootLayout is a ConstraintLayout found
 * inside the root, not the ScrollView that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class LoginBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView appEnvText;

  /**
   * Typed as TextView even though it is named as a button, so the lookup only needs a TextView or
   * a subclass at that id.
   */
  public final TextView findPasswordButton;

  public final Button loginButton;

  public final LinearLayout loginFrame;

  public final LinearLayout logoFrame;

  public final ClearEditText passwordInput;

  public final ConstraintLayout rootLayout;

  public final AppCompatCheckBox saveIdCheckbox;

  public final ClearEditText userNameInput;

  private LoginBinding(ScrollView rootView, TextView appEnvText, TextView findPasswordButton,
      Button loginButton, LinearLayout loginFrame, LinearLayout logoFrame,
      ClearEditText passwordInput, ConstraintLayout rootLayout, AppCompatCheckBox saveIdCheckbox,
      ClearEditText userNameInput) {
    this.rootView = rootView;
    this.appEnvText = appEnvText;
    this.findPasswordButton = findPasswordButton;
    this.loginButton = loginButton;
    this.loginFrame = loginFrame;
    this.logoFrame = logoFrame;
    this.passwordInput = passwordInput;
    this.rootLayout = rootLayout;
    this.saveIdCheckbox = saveIdCheckbox;
    this.userNameInput = userNameInput;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The nine lookups run in field order, with appEnvText first and userNameInput last. If
   * passwordInput and userNameInput were both missing, the exception would name passwordInput,
   * because the block is left at the first failure.
   */
  public static LoginBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appEnvText;
      TextView appEnvText = rootView.findViewById(id);
      if (appEnvText == null) {
        break missingId;
      }

      id = R.id.findPasswordButton;
      TextView findPasswordButton = rootView.findViewById(id);
      if (findPasswordButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginFrame;
      LinearLayout loginFrame = rootView.findViewById(id);
      if (loginFrame == null) {
        break missingId;
      }

      id = R.id.logoFrame;
      LinearLayout logoFrame = rootView.findViewById(id);
      if (logoFrame == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      ClearEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.saveIdCheckbox;
      AppCompatCheckBox saveIdCheckbox = rootView.findViewById(id);
      if (saveIdCheckbox == null) {
        break missingId;
      }

      id = R.id.userNameInput;
      ClearEditText userNameInput = rootView.findViewById(id);
      if (userNameInput == null) {
        break missingId;
      }

      // The ScrollView cast is the last step and runs only after every lookup has succeeded.
      return new LoginBinding((ScrollView) rootView, appEnvText, findPasswordButton, loginButton,
          loginFrame, logoFrame, passwordInput, rootLayout, saveIdCheckbox, userNameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
