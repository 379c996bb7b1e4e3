/*
 * Holds references to the views of the order detail layout: app bar, toolbar, connectivity and
 * time-difference indicators, scrolling content, error views, a read-only label and three action
 * buttons in a bottom bar. inflate creates the layout, optionally adds it to the parent, then
 * calls bind. bind looks up thirteen required views by id in alphabetical order and builds the
 * holder only if every one is present. Otherwise it throws a NullPointerException naming the first
 * id it cannot find. The root is cast to CoordinatorLayout without a check, so this layout's root
 * must be of that type.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

import net.fenvinex.android.component.widget.view.TimeDiffWarningIndicator;
import net.fenvinex.android.lastmile.common.common.widget.ScalableButton;

public final class FragmentOrderDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers pass it to the screen as its content view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under the resource id appbar, which differs in case from this field's name.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ScalableButton assignButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ScalableButton changeStatusButton;

  /**
   * Unlike the notice screens, this indicator is bound from the id connIndicator.
   */
  @NonNull
  public final LoggableConnectivityIndicator connIndicator;

  /**
   * The NestedScrollView that wraps scrollContent; both are required, as separate ids.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  /**
   * A required label alongside the action buttons, resolved like every other field in bind.
   */
  @NonNull
  public final TextView readOnlyText;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final TimeDiffWarningIndicator timeDiffWarningIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScalableButton unassignOrderButton;

  private FragmentOrderDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ScalableButton assignButton,
      @NonNull LinearLayout bottomLayout, @NonNull ScalableButton changeStatusButton,
      @NonNull LoggableConnectivityIndicator connIndicator, @NonNull NestedScrollView content,
      @NonNull TextView errorText, @NonNull LinearLayout errorView, @NonNull TextView readOnlyText,
      @NonNull LinearLayout scrollContent,
      @NonNull TimeDiffWarningIndicator timeDiffWarningIndicator, @NonNull Toolbar toolbar,
      @NonNull ScalableButton unassignOrderButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.assignButton = assignButton;
    this.bottomLayout = bottomLayout;
    this.changeStatusButton = changeStatusButton;
    this.connIndicator = connIndicator;
    this.content = content;
    this.errorText = errorText;
    this.errorView = errorView;
    this.readOnlyText = readOnlyText;
    this.scrollContent = scrollContent;
    this.timeDiffWarningIndicator = timeDiffWarningIndicator;
    this.toolbar = toolbar;
    this.unassignOrderButton = unassignOrderButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout parameters, while the attaching is left to
    // the flag below.
    View root = inflater.inflate(R.layout.fragment_order_detail, parent, false);
    // A true flag with a null parent throws in addView, since the Nullable parent is not checked
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Every failed lookup leaves this block with id set to the view that failed. The lookups run
    // alphabetically, so if both content and toolbar are missing, content is reported, because it
    // is checked sixth and toolbar twelfth.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.assignButton;
      ScalableButton assignButton = rootView.findViewById(id);
      if (assignButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.changeStatusButton;
      ScalableButton changeStatusButton = rootView.findViewById(id);
      if (changeStatusButton == null) {
        break missingId;
      }

      id = R.id.connIndicator;
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(id);
      if (connIndicator == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = rootView.findViewById(id);
      if (content == null) {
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

      id = R.id.readOnlyText;
      TextView readOnlyText = rootView.findViewById(id);
      if (readOnlyText == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      LinearLayout scrollContent = rootView.findViewById(id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.timeDiffWarningIndicator;
      TimeDiffWarningIndicator timeDiffWarningIndicator = rootView.findViewById(id);
      if (timeDiffWarningIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unassignOrderButton;
      ScalableButton unassignOrderButton = rootView.findViewById(id);
      if (unassignOrderButton == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups have succeeded; a root of another type fails here
      // with ClassCastException.
      return new FragmentOrderDetailBinding((CoordinatorLayout) rootView, appBar, assignButton,
          bottomLayout, changeStatusButton, connIndicator, content, errorText, errorView,
          readOnlyText, scrollContent, timeDiffWarningIndicator, toolbar, unassignOrderButton);
    }
    // Converts the failed id into a package:id/name string, so the error message names the missing
    // view, for example id/unassignOrderButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
