/*
 * Gives typed access to sixteen views of a screen under a CoordinatorLayout: user, partner and
 * operator texts, password and logout buttons, a scrollable content view, an error view with its
 * text, app bar, toolbar and a connectivity indicator. inflate creates the layout root and passes
 * it to bind, which looks up each child by id in alphabetical order. The first missing child is
 * named in a NullPointerException. Instances come only from bind, so every field of a returned
 * binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class MyInfoBinding implements ViewBinding {
  /**
   * The CoordinatorLayout passed to bind; reachable only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button changePasswordButton;

  /**
   * Same widget class as McashTransactionBinding's connectivityIndicator, but looked up under
   * R.id.connIndicator.
   */
  @NonNull
  public final LoggableConnectivityIndicator connIndicator;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final Button logoutButton;

  /**
   * The operator number divider, label and text are three separate fields, each found under its
   * own id, so each can be changed on its own.
   */
  @NonNull
  public final View operatorNumberDivider;

  @NonNull
  public final TextView operatorNumberLabel;

  @NonNull
  public final TextView operatorNumberText;

  @NonNull
  public final TextView partnerNameText;

  @NonNull
  public final TextView partnerNumberText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final TextView userNameText;

  /**
   * The scroll view under id validContentView; the error LinearLayout is a separate view found
   * under errorView.
   */
  @NonNull
  public final NestedScrollView validContentView;

  /**
   * Private, so an instance exists only after bind has found every view; the arguments come in the
   * same order as the fields.
   */
  private MyInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout bottomLayout, @NonNull Button changePasswordButton,
      @NonNull LoggableConnectivityIndicator connIndicator, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull Button logoutButton,
      @NonNull View operatorNumberDivider, @NonNull TextView operatorNumberLabel,
      @NonNull TextView operatorNumberText, @NonNull TextView partnerNameText,
      @NonNull TextView partnerNumberText, @NonNull Toolbar toolbar, @NonNull TextView userIdText,
      @NonNull TextView userNameText, @NonNull NestedScrollView validContentView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomLayout = bottomLayout;
    this.changePasswordButton = changePasswordButton;
    this.connIndicator = connIndicator;
    this.errorText = errorText;
    this.errorView = errorView;
    this.logoutButton = logoutButton;
    this.operatorNumberDivider = operatorNumberDivider;
    this.operatorNumberLabel = operatorNumberLabel;
    this.operatorNumberText = operatorNumberText;
    this.partnerNameText = partnerNameText;
    this.partnerNumberText = partnerNumberText;
    this.toolbar = toolbar;
    this.userIdText = userIdText;
    this.userNameText = userNameText;
    this.validContentView = validContentView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so bind gets the layout root and not the parent; the view is
    // added afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id; when all
    // sixteen are found the block returns instead.
    missingId: {
      // The layout id is appbar in lower case, unlike the field name appBar.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.changePasswordButton;
      Button changePasswordButton = rootView.findViewById(id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.connIndicator;
      // If the view under this id is not a LoggableConnectivityIndicator, this typed assignment
      // throws ClassCastException rather than reaching the null check.
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(id);
      if (connIndicator == null) {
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

      id = R.id.logoutButton;
      Button logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.operatorNumberDivider;
      View operatorNumberDivider = rootView.findViewById(id);
      if (operatorNumberDivider == null) {
        break missingId;
      }

      id = R.id.operatorNumberLabel;
      TextView operatorNumberLabel = rootView.findViewById(id);
      if (operatorNumberLabel == null) {
        break missingId;
      }

      id = R.id.operatorNumberText;
      TextView operatorNumberText = rootView.findViewById(id);
      if (operatorNumberText == null) {
        break missingId;
      }

      id = R.id.partnerNameText;
      TextView partnerNameText = rootView.findViewById(id);
      if (partnerNameText == null) {
        break missingId;
      }

      id = R.id.partnerNumberText;
      TextView partnerNumberText = rootView.findViewById(id);
      if (partnerNumberText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userIdText;
      TextView userIdText = rootView.findViewById(id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.validContentView;
      NestedScrollView validContentView = rootView.findViewById(id);
      if (validContentView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; this cast runs only after all sixteen lookups have
      // passed.
      return new MyInfoBinding((CoordinatorLayout) rootView, appBar, bottomLayout,
          changePasswordButton, connIndicator, errorText, errorView, logoutButton,
          operatorNumberDivider, operatorNumberLabel, operatorNumberText, partnerNameText,
          partnerNumberText, toolbar, userIdText, userNameText, validContentView);
    }
    // Turns the failed id into its package:id/name form, e.g. a missing logout button is reported
    // as package:id/logoutButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
