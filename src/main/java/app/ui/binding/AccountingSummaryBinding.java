/*
 * Abstract base for a summary-screen binding. It stores the app bar and toolbar passed in at
 * construction and keeps a protected summary model that subclasses set through setSummary.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.legacy.accounting.summary.CashHistorySummaryViewModel;

public abstract class AccountingSummaryBinding extends ViewDataBinding {

  public final AppBarLayout appBar;

  protected CashHistorySummaryViewModel summary;

  public final Toolbar toolbar;

  protected AccountingSummaryBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final AppBarLayout appBar, final Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  /**
   * The parameter is nullable, so implementations must handle a null model.
   */
  public abstract void setSummary(
      @Nullable final CashHistorySummaryViewModel Summary);
}
