/*
 * Abstract base holding the views and the bound AgentPresenter for AgentListBinding, which casts
 * the views, passes them into the constructor and implements setAgent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.legacy.accounting.agent.AgentPresenter;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class AgentListBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LinearLayout noDataLayout;
    @NonNull
    public final MaterialProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected AgentPresenter agent;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observed fields the subclass may
     * register; AgentListBinding passes 1, its single presenter slot.
     */
    protected AgentListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, RecyclerView list, LinearLayout noDataLayout, MaterialProgressBar progressBar,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.list = list;
        this.noDataLayout = noDataLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    public abstract void setAgent(@Nullable AgentPresenter agent);
}
