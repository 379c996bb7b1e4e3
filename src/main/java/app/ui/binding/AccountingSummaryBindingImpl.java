/*
 * Shows a CashHistorySummaryViewModel on eight TextViews: a period line, a history count and six
 * amounts. The constructor captures the views and calls invalidateAll. setSummary registers the
 * model as observable field 0, and each later property change reaches onFieldChange, which sets
 * one bit in dirtyFlags. executeBindings takes and clears those bits under the instance lock,
 * rebuilds only the strings whose masks match, then writes them to their views in a second pass.
 * Amounts get grouping separators and a suffix read from R.string.won.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melvarel.managerapp.R;

public class AccountingSummaryBindingImpl extends AccountingSummaryBinding  {

    /**
     * There are no included layouts, so mapBindings fills the array only from tagged views and
     * from sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The app bar and toolbar are found by id and go into slots 9 and 10 of the bindings
        // array. Slots 0 to 8 hold the bound views, which makes the 11 slots the public
        // constructor asks for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
    }
    /**
     * Field names do not always match the data shown: executeBindings puts getMcashUnpaidAmount in
     * summaryAmountText, getDeductionAmount in sumAmountText, getRemainedAmount in
     * unpaidAmountText and getChargeAmount in balanceAmountText.
     */
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView periodText;
    private final android.widget.TextView countText;
    private final android.widget.TextView summaryAmountText;
    private final android.widget.TextView depositAmountText;
    private final android.widget.TextView unpaidAmountText;
    private final android.widget.TextView refundAmountText;
    private final android.widget.TextView sumAmountText;
    private final android.widget.TextView balanceAmountText;

    // 0x400 marks every binding dirty; the lower bits mark single properties of the summary.
    private long dirtyFlags = -1L;

    public AccountingSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the 11 views under root into an array and passes it to the private constructor,
        // which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AccountingSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. summary is the only one and uses id 0,
        // the id passed to updateRegistration and matched in onFieldChange.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[9]
                , (androidx.appcompat.widget.Toolbar) bindings[10]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Once a view is held in a field, the tag it carried from the layout is cleared, so each
        // of the nine bound views ends up with a null tag.
        this.rootLayout.setTag(null);
        this.periodText = (android.widget.TextView) bindings[1];
        this.periodText.setTag(null);
        this.countText = (android.widget.TextView) bindings[2];
        this.countText.setTag(null);
        this.summaryAmountText = (android.widget.TextView) bindings[3];
        this.summaryAmountText.setTag(null);
        this.depositAmountText = (android.widget.TextView) bindings[4];
        this.depositAmountText.setTag(null);
        this.unpaidAmountText = (android.widget.TextView) bindings[5];
        this.unpaidAmountText.setTag(null);
        this.refundAmountText = (android.widget.TextView) bindings[6];
        this.refundAmountText.setTag(null);
        this.sumAmountText = (android.widget.TextView) bindings[7];
        this.sumAmountText.setTag(null);
        this.balanceAmountText = (android.widget.TextView) bindings[8];
        this.balanceAmountText.setTag(null);
        setRootTag(root);
        // Forces a full first pass. If no summary has been set by the time it runs, the amounts
        // show 0 and the period shows null ~ null.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that every writer uses. Any set bit counts as
        // pending, including the initial -1.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the summary, is registered. Any other id returns false and marks
        // nothing dirty.
        switch(localFieldId) {
            case 0 :
                return onChangeSummary(((com.melvarel.managerapp.legacy.accounting.summary.CashHistorySummaryViewModel) object), fieldId);
        }
        return false;
    }
    /**
     * Turns a changed property id into one dirty bit. Every text mask in executeBindings includes
     * 0x1, so fieldId 0 refreshes all eight views; each other id refreshes only the view whose
     * mask holds its bit. For example, fieldId 9 sets 0x20, which only 0x421 contains, so just
     * depositAmountText is rebuilt from getPaymentAmount. Ids not listed return false and leave
     * the flags unchanged.
     */
    private boolean onChangeSummary(com.melvarel.managerapp.legacy.accounting.summary.CashHistorySummaryViewModel Summary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSummary(com.melvarel.managerapp.legacy.accounting.summary.CashHistorySummaryViewModel Summary) {
        // Moves the change listener from the previous model to this one. After a null argument no
        // model is observed, and later property changes are not heard.
        updateRegistration(0, Summary);
        this.summary = Summary;
        synchronized(this) {
            // Setting 0x1 rebuilds all eight texts, since every mask below includes that bit.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        // Schedules executeBindings instead of running it now, so the views change on the next
        // binding pass.
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing. No pending bit is lost, because every mask also tests
            // 0x400.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock. A property change that arrives while the views are being
        // written sets fresh bits for the next pass instead of being erased when this pass ends.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what a null Summary leaves in place: amounts stay 0 and both date
        // texts stay null.
        int paymentAmountSummary = 0;
        int refundAmountSummary = 0;
        java.lang.String periodTextStartDateTextEndDateText = null;
        java.lang.String sumAmountTextStringFormatIntegerSumAmountTextPrependResourcesGetStringStringWon = null;
        int mcashUnpaidAmountSummary = 0;
        com.melvarel.managerapp.legacy.accounting.summary.CashHistorySummaryViewModel Summary = this.summary;
        java.lang.String balanceAmountTextStringFormatIntegerRemainedAmountBalanceAmountTextPrependResourcesGetStringStringWon = null;
        java.lang.String depositAmountTextStringFormatIntegerPaymentAmountDepositAmountTextPrependResourcesGetStringStringWon = null;
        java.lang.String depositAmountTextStringFormatIntegerRemainedAmountDepositAmountTextPrependResourcesGetStringStringWon = null;
        java.lang.String refundAmountTextStringFormatIntegerHistoryCountRefundAmountTextPrependResourcesGetStringStringWon = null;
        java.lang.String balanceAmountTextStringFormatIntegerChargeAmountBalanceAmountTextPrependResourcesGetStringStringWon = null;
        java.lang.String countTextStringFormatIntegerHistoryCountCountTextPrependResourcesGetStringStringCashHistoryCount = null;
        java.lang.String periodTextStringFormatEndDateTextBeginDateText = null;
        int deductionAmountSummary = 0;
        int historyCountSummary = 0;
        int chargeAmountSummary = 0;
        java.lang.String endDateTextSummary = null;
        java.lang.String beginDateTextSummary = null;
        int remainedAmountSummary = 0;

        // 0x7ff covers all eleven bits in use, 0x1 through 0x400.
        if ((dirtyFlags & 0x7ffL) != 0) {

                if ((dirtyFlags & 0x407L) != 0) {

                        if (Summary != null) {
                            endDateTextSummary = Summary.getEndDateText();
                            beginDateTextSummary = Summary.getBeginDateText();
                        }
                        // %s prints a null reference as null, so without a summary the period
                        // reads null ~ null. Otherwise the begin text comes first, then the end
                        // text.
                        periodTextStringFormatEndDateTextBeginDateText = String.format("%s ~ %s", beginDateTextSummary, endDateTextSummary);
                }
                if ((dirtyFlags & 0x501L) != 0) {

                        if (Summary != null) {
                            deductionAmountSummary = Summary.getDeductionAmount();
                        }
                        // Worked example: a deduction of 1234567 gives 1,234,567, then a space and
                        // the R.string.won text. The grouping mark follows the default locale,
                        // since no Locale is passed.
                        sumAmountTextStringFormatIntegerSumAmountTextPrependResourcesGetStringStringWon = String.format("%,d %s", deductionAmountSummary, sumAmountText.getResources().getString(R.string.won));
                }
                if ((dirtyFlags & 0x421L) != 0) {

                        if (Summary != null) {
                            paymentAmountSummary = Summary.getPaymentAmount();
                        }
                        depositAmountTextStringFormatIntegerPaymentAmountDepositAmountTextPrependResourcesGetStringStringWon = String.format("%,d %s", paymentAmountSummary, depositAmountText.getResources().getString(R.string.won));
                }
                if ((dirtyFlags & 0x441L) != 0) {

                        if (Summary != null) {
                            remainedAmountSummary = Summary.getRemainedAmount();
                        }
                        // The remained amount goes to unpaidAmountText, with its suffix read from
                        // that same view's resources.
                        depositAmountTextStringFormatIntegerRemainedAmountDepositAmountTextPrependResourcesGetStringStringWon = String.format("%,d %s", remainedAmountSummary, unpaidAmountText.getResources().getString(R.string.won));
                }
                if ((dirtyFlags & 0x411L) != 0) {

                        if (Summary != null) {
                            mcashUnpaidAmountSummary = Summary.getMcashUnpaidAmount();
                        }
                        // getMcashUnpaidAmount feeds summaryAmountText, gated by 0x10 from fieldId
                        // 15.
                        refundAmountTextStringFormatIntegerHistoryCountRefundAmountTextPrependResourcesGetStringStringWon = String.format("%,d %s", mcashUnpaidAmountSummary, summaryAmountText.getResources().getString(R.string.won));
                }
                if ((dirtyFlags & 0x481L) != 0) {

                        if (Summary != null) {
                            refundAmountSummary = Summary.getRefundAmount();
                        }
                        balanceAmountTextStringFormatIntegerChargeAmountBalanceAmountTextPrependResourcesGetStringStringWon = String.format("%,d %s", refundAmountSummary, refundAmountText.getResources().getString(R.string.won));
                }
                if ((dirtyFlags & 0x409L) != 0) {

                        if (Summary != null) {
                            historyCountSummary = Summary.getHistoryCount();
                        }
                        // The count uses R.string.cash_history_count as its suffix instead of
                        // R.string.won, so 3 entries render as 3, a space and that text.
                        countTextStringFormatIntegerHistoryCountCountTextPrependResourcesGetStringStringCashHistoryCount = String.format("%,d %s", historyCountSummary, countText.getResources().getString(R.string.cash_history_count));
                }
                if ((dirtyFlags & 0x601L) != 0) {

                        if (Summary != null) {
                            chargeAmountSummary = Summary.getChargeAmount();
                        }
                        // getChargeAmount feeds balanceAmountText, gated by 0x200 from fieldId 2.
                        balanceAmountTextStringFormatIntegerRemainedAmountBalanceAmountTextPrependResourcesGetStringStringWon = String.format("%,d %s", chargeAmountSummary, balanceAmountText.getResources().getString(R.string.won));
                }
        }
        // Each mask here equals the one that built its string above, so a view is written only
        // when its text was computed in this pass. Changing one mask without its twin would write
        // the null or zero-based default into the view.
        if ((dirtyFlags & 0x407L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(periodText, periodTextStringFormatEndDateTextBeginDateText);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(countText, countTextStringFormatIntegerHistoryCountCountTextPrependResourcesGetStringStringCashHistoryCount);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(summaryAmountText, refundAmountTextStringFormatIntegerHistoryCountRefundAmountTextPrependResourcesGetStringStringWon);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(depositAmountText, depositAmountTextStringFormatIntegerPaymentAmountDepositAmountTextPrependResourcesGetStringStringWon);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(unpaidAmountText, depositAmountTextStringFormatIntegerRemainedAmountDepositAmountTextPrependResourcesGetStringStringWon);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(refundAmountText, balanceAmountTextStringFormatIntegerChargeAmountBalanceAmountTextPrependResourcesGetStringStringWon);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(sumAmountText, sumAmountTextStringFormatIntegerSumAmountTextPrependResourcesGetStringStringWon);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(balanceAmountText, balanceAmountTextStringFormatIntegerRemainedAmountBalanceAmountTextPrependResourcesGetStringStringWon);
        }
    }
}
