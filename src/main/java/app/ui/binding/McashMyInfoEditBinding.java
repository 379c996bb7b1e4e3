/*
 * Gives typed access to the views of the fragment_mcash_my_info_edit screen. These include a
 * toolbar and app bar, a connectivity indicator, an error view with its text, account holder and
 * number fields, a bank spinner, a complete button and several labels. inflate builds the layout
 * and delegates to bind. bind looks up the fifteen child views by ID and passes them, together
 * with the CoordinatorLayout root, to the private constructor. If any view is absent, binding
 * stops with a NullPointerException that names the first missing ID in lookup order. A returned
 * binding therefore has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class McashMyInfoEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ClearEditText accountHolderEditText;

  @NonNull
  public final ClearEditText accountNumberEditText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Spinner bankSpinner;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final LoggableConnectivityIndicator connIndicator;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final TextView mcashRefundText;

  /**
   * This is a ConstraintLayout found inside the tree. It is separate from rootView, the
   * CoordinatorLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView sectionTitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView validContentView;

  @NonNull
  public final TextView virtualAccountText;

  /**
   * The constructor is private so that instances come only through bind, after all fifteen lookups
   * have returned views.
   */
  private McashMyInfoEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ClearEditText accountHolderEditText, @NonNull ClearEditText accountNumberEditText,
      @NonNull AppBarLayout appBar, @NonNull Spinner bankSpinner, @NonNull Button completeButton,
      @NonNull LoggableConnectivityIndicator connIndicator, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull GridLayout gridLayout,
      @NonNull TextView mcashRefundText, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView sectionTitleText, @NonNull Toolbar toolbar,
      @NonNull NestedScrollView validContentView, @NonNull TextView virtualAccountText) {
    this.rootView = rootView;
    this.accountHolderEditText = accountHolderEditText;
    this.accountNumberEditText = accountNumberEditText;
    this.appBar = appBar;
    this.bankSpinner = bankSpinner;
    this.completeButton = completeButton;
    this.connIndicator = connIndicator;
    this.errorText = errorText;
    this.errorView = errorView;
    this.gridLayout = gridLayout;
    this.mcashRefundText = mcashRefundText;
    this.rootLayout = rootLayout;
    this.sectionTitleText = sectionTitleText;
    this.toolbar = toolbar;
    this.validContentView = validContentView;
    this.virtualAccountText = virtualAccountText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McashMyInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params; the view is not
    // attached here.
    View root = inflater.inflate(R.layout.fragment_mcash_my_info_edit, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a CoordinatorLayout, or the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  public static McashMyInfoEditBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the ID that was not found.
      // Reordering these steps changes which missing view is reported first.
      id = R.id.accountHolderEditText;
      ClearEditText accountHolderEditText = rootView.findViewById(id);
      if (accountHolderEditText == null) {
        break missingId;
      }

      id = R.id.accountNumberEditText;
      ClearEditText accountNumberEditText = rootView.findViewById(id);
      if (accountNumberEditText == null) {
        break missingId;
      }

      // The field is named appBar, but the resource ID it looks up is appbar. Renaming that ID in
      // the layout needs a matching change here.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bankSpinner;
      Spinner bankSpinner = rootView.findViewById(id);
      if (bankSpinner == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.connIndicator;
      // The result is cast to LoggableConnectivityIndicator on assignment, so a view with this ID
      // but another type throws ClassCastException.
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

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.mcashRefundText;
      TextView mcashRefundText = rootView.findViewById(id);
      if (mcashRefundText == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sectionTitleText;
      TextView sectionTitleText = rootView.findViewById(id);
      if (sectionTitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.validContentView;
      NestedScrollView validContentView = rootView.findViewById(id);
      if (validContentView == null) {
        break missingId;
      }

      id = R.id.virtualAccountText;
      TextView virtualAccountText = rootView.findViewById(id);
      if (virtualAccountText == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded; the block never falls through to the
      // code below.
      return new McashMyInfoEditBinding((CoordinatorLayout) rootView, accountHolderEditText,
          accountNumberEditText, appBar, bankSpinner, completeButton, connIndicator, errorText,
          errorView, gridLayout, mcashRefundText, rootLayout, sectionTitleText, toolbar,
          validContentView, virtualAccountText);
    }
    // getResourceName maps the saved integer ID to its package:type/entry form, which the message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
