/*
 * Binds the informed-agreement-detail layout, which holds two ClickInterceptRadioButton choices, a
 * label, a ConstraintLayout frame, an app bar, a toolbar, a progress bar, a button and a WebView.
 * inflate creates the view tree from its resource and passes it to bind. bind searches for the
 * nine children by id, one after another, and creates the binding only when all are present. If
 * one is absent, the search stops and a NullPointerException names that id. Callers then use the
 * public final fields directly, and getRoot returns the CoordinatorLayout at the top.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.ClickInterceptRadioButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentInformedAgreementDetailBinding implements ViewBinding {
  /**
   * Top of the tree, kept private; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ClickInterceptRadioButton agreeRadioButton;

  @NonNull
  public final TextView agreementLabel;

  @NonNull
  public final ConstraintLayout agreementModifyFrame;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ClickInterceptRadioButton disagreeRadioButton;

  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final Button spinnerButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Private constructor, reachable only through bind, which guarantees that none of the ten
   * arguments is null.
   */
  private FragmentInformedAgreementDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ClickInterceptRadioButton agreeRadioButton, @NonNull TextView agreementLabel,
      @NonNull ConstraintLayout agreementModifyFrame, @NonNull AppBarLayout appbar,
      @NonNull ClickInterceptRadioButton disagreeRadioButton,
      @NonNull MaterialProgressBar progressBar, @NonNull Button spinnerButton,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.agreeRadioButton = agreeRadioButton;
    this.agreementLabel = agreementLabel;
    this.agreementModifyFrame = agreementModifyFrame;
    this.appbar = appbar;
    this.disagreeRadioButton = disagreeRadioButton;
    this.progressBar = progressBar;
    this.spinnerButton = spinnerButton;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformedAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, but a non-null parent still supplies the layout
    // params the new root receives.
    View root = inflater.inflate(R.layout.fragment_informed_agreement_detail, parent, false);
    // Attaching with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, binding works the same, since bind only searches
    // inside the given root.
    return bind(root);
  }

  @NonNull
  public static FragmentInformedAgreementDetailBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Labeled block used as an early exit: the id assigned just before the failing lookup is what
    // the throw reports. For example, if the layout has no progressBar, the first five lookups
    // pass and the exception names R.id.progressBar.
    missingId: {
      id = R.id.agreeRadioButton;
      ClickInterceptRadioButton agreeRadioButton = rootView.findViewById(id);
      if (agreeRadioButton == null) {
        break missingId;
      }

      id = R.id.agreementLabel;
      TextView agreementLabel = rootView.findViewById(id);
      if (agreementLabel == null) {
        break missingId;
      }

      id = R.id.agreementModifyFrame;
      ConstraintLayout agreementModifyFrame = rootView.findViewById(id);
      if (agreementModifyFrame == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.disagreeRadioButton;
      ClickInterceptRadioButton disagreeRadioButton = rootView.findViewById(id);
      if (disagreeRadioButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      MaterialProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerButton;
      Button spinnerButton = rootView.findViewById(id);
      if (spinnerButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Only reachable when all nine lookups found a view; a root that is not a CoordinatorLayout
      // throws ClassCastException at this cast.
      return new FragmentInformedAgreementDetailBinding((CoordinatorLayout) rootView,
          agreeRadioButton, agreementLabel, agreementModifyFrame, appbar, disagreeRadioButton,
          progressBar, spinnerButton, toolbar, webView);
    }
    // getResourceName converts the stored id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
