/*
 * Binds a search-filter view model to a layout of seven buttons under an app bar and toolbar, and
 * redraws only the parts whose dirty bits are set. Replacing the filter, or a change notice from
 * it, sets bits in dirtyFlags under a lock and asks the framework to rebind. executeBindings later
 * takes and clears those bits and pushes texts and click listeners to the buttons. Bit 0x1 means
 * the whole filter changed, 0x2 and 0x4 mean single-property changes, and 0x8 comes from
 * invalidateAll. Each mask in executeBindings therefore combines 0x1 and 0x8 with the one property
 * bit it depends on.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.ViewClickBinder;
import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.legacy.accounting.search.CashHistoryInquiryViewModel;
import net.fenvinex.android.lastmile.common.base.Consumer;
import net.fenvinex.android.lastmile.common.base.ProgressView;

public class AccountingSearchBinding extends SearchBindingBase {

  /**
   * Null means the layout has no included layouts for mapBindings to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. The app bar and toolbar take slots 8 and 9,
    // after the eight tagged views in slots 0 to 7, so the array size given to mapBindings is 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
  }


  // views
  private final Button customEndButton;

  private final Button customStartButton;

  private final Button endDateButton;

  private final Button monthButton;

  private final Button startDateButton;

  private final Button weekButton;

  private final Button yesterdayButton;

  private final LinearLayout rootView;

  /**
   * Starts with every bit set, but the constructor's invalidateAll call narrows it to 0x8 before
   * any binding runs.
   */
  private long dirtyFlags = -1;

  public AccountingSearchBinding(final DataBindingComponent bindingComponent, final View root) {
    // The 10 must stay one above the highest slot used, here 9 for the toolbar, or the toolbar
    // cast below would index past the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private AccountingSearchBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // The 1 reserves one observed-field slot, local field id 0, which setSearchFilter registers
    // and onFieldChange dispatches on.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[8]
        , (Toolbar) bindings[9]
    );

    this.rootView = (LinearLayout) bindings[0];
    // mapBindings has already read the binding tags, so each mapped view's tag is cleared.
    this.rootView.setTag(null);
    this.yesterdayButton = (Button) bindings[1];
    this.yesterdayButton.setTag(null);
    this.weekButton = (Button) bindings[2];
    this.weekButton.setTag(null);
    this.monthButton = (Button) bindings[3];
    this.monthButton.setTag(null);
    this.startDateButton = (Button) bindings[4];
    this.startDateButton.setTag(null);
    this.endDateButton = (Button) bindings[5];
    this.endDateButton.setTag(null);
    this.customStartButton = (Button) bindings[6];
    this.customStartButton.setTag(null);
    this.customEndButton = (Button) bindings[7];
    this.customEndButton.setTag(null);

    // setRootTag ties this binding to its root view, and invalidateAll then schedules the first
    // full bind through bit 0x8.
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  @MainThread
  protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    final CashHistoryInquiryViewModel searchFilter = this.searchFilter;

    // These locals stay null when searchFilter is null, and those nulls are still handed to the
    // buttons in the write steps below.
    java.lang.String searchFilterEndDateText = null;
    java.lang.String searchFilterStartDateText = null;

    ProgressView searchFilterSummaryClickListener = null;
    ProgressView searchFilterDateRangeClickListener = null;
    Consumer searchFilterPeriodSelectListener = null;
    ProgressView searchFilterAgentClickListener = null;

    // Example: a change with field id 11 leaves only 0x2 set. 0x2 & 0xd and 0x2 & 0x9 are both 0,
    // while 0x2 & 0xb is 0x2, so only the start date text is read and applied.
    if ((dirtyFlags & 0xfL) != 0) {

      if ((dirtyFlags & 0xdL) != 0) {
        if (searchFilter != null) {
          // read searchFilter.endDateText
          searchFilterEndDateText = searchFilter.getEndDateText();
        }
      }
      if ((dirtyFlags & 0x9L) != 0) {
        if (searchFilter != null) {
          // read searchFilter.summaryClickListener
          searchFilterSummaryClickListener = searchFilter.summaryClickListener;
          // read searchFilter.dateRangeClickListener
          searchFilterDateRangeClickListener = searchFilter.dateRangeClickListener;
          // read searchFilter.periodSelectListener
          searchFilterPeriodSelectListener = searchFilter.periodSelectListener;
          // read searchFilter.agentClickListener
          searchFilterAgentClickListener = searchFilter.agentClickListener;
        }
      }
      if ((dirtyFlags & 0xbL) != 0) {
        if (searchFilter != null) {
          // read searchFilter.startDateText
          searchFilterStartDateText = searchFilter.getStartDateText();
        }
      }
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // The three period buttons share one listener and differ only in the string argument each
      // one passes.
      ViewClickBinder.setClickActionWithArg(this.yesterdayButton, searchFilterPeriodSelectListener, "YESTERDAY");
      ViewClickBinder.setClickActionWithArg(this.weekButton, searchFilterPeriodSelectListener, "WEEK");
      ViewClickBinder.setClickActionWithArg(this.monthButton, searchFilterPeriodSelectListener, "MONTH");
      ViewClickBinder.setSimpleClickAction(this.startDateButton, searchFilterDateRangeClickListener);
      ViewClickBinder.setSimpleClickAction(this.endDateButton, searchFilterDateRangeClickListener);
      // The two custom buttons take the agent and summary listeners, not the date-range listener
      // used by the two date buttons above.
      ViewClickBinder.setSimpleClickAction(this.customStartButton, searchFilterAgentClickListener);
      ViewClickBinder.setSimpleClickAction(this.customEndButton, searchFilterSummaryClickListener);
    }
    if ((dirtyFlags & 0xbL) != 0) {
      this.startDateButton.setText(searchFilterStartDateText);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.endDateButton.setText(searchFilterEndDateText);
    }
  }

  @Override
  @MainThread
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any remaining bit counts as pending, including a lone 0x2 or 0x4 from a single property
      // change.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @MainThread
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so any bits already set are replaced by 0x8. Every mask in
      // executeBindings includes 0x8, so the next pass rereads and rewrites everything.
      this.dirtyFlags = 8L;
    }
    this.requestRebind();
  }

  @Override
  @MainThread
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // Only local field 0, the registered filter, is observed; any other id is ignored and triggers
    // no rebind.
    switch (localFieldId) {
      case 0:
        return onChangeSearch((CashHistoryInquiryViewModel) object, fieldId);
      default:
        return false;
    }
  }

  @MainThread
  private boolean onChangeSearch(final CashHistoryInquiryViewModel SearchFilter,
      final int fieldId) {
    // Field id 0 counts as a change of the whole object and sets the same bit as replacing it. Ids
    // 11 and 4 set the bits that refresh only the start and end date texts. Returning true asks
    // the framework to rebind; any other id returns false and leaves the flags untouched.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    } else if (fieldId == 11) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
      }
      return true;
    } else if (fieldId == 4) {
      synchronized (this) {
        this.dirtyFlags |= 0x4L;
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void setSearchFilter(
      @Nullable final CashHistoryInquiryViewModel SearchFilter) {
    // Moves observation in slot 0 to the new filter, so onFieldChange afterwards reports changes
    // from this object.
    this.updateRegistration(0, SearchFilter);

    this.searchFilter = SearchFilter;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    }

    this.notifyPropertyChanged(16);

    // The rebind carries bit 0x1 into executeBindings, which then rereads every filter value, or
    // writes nulls if the new filter is null.
    super.requestRebind();
  }
}
