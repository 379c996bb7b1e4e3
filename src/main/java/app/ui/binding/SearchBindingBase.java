/*
 * Abstract data binding base for a layout with an app bar and toolbar, holding the bound
 * CashHistoryInquiryViewModel. A subclass passes the cast views into the constructor and
 * implements setSearchFilter.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.legacy.accounting.search.CashHistoryInquiryViewModel;

public abstract class SearchBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected CashHistoryInquiryViewModel searchFilter;

    protected SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    public abstract void setSearchFilter(@Nullable CashHistoryInquiryViewModel searchFilter);
}
