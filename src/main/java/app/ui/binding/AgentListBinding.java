/*
 * Binds a layout with an app bar, toolbar, list, empty-state layout, progress bar and one range
 * text to an AgentPresenter, and keeps that text current. The public constructor finds the views
 * once through mapBindings. setAgent registers the presenter as observed field 0, and its change
 * callbacks arrive through onFieldChange and onAgentChanged, which set bits in dirtyFlags. A later
 * rebind runs executeBindings, which takes and clears those bits under the lock and rewrites the
 * range text when any of the low four bits is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.legacy.accounting.agent.AgentPresenter;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AgentListBinding extends AgentListBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Maps layout ids to slots in the array mapBindings returns. Slots 0 and 1, the root and
        // the range text, have no entry here and are found from the layout's binding tags; the
        // constructor casts each slot to its view type.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbar, 2);
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.list, 4);
        viewsWithIds.put(R.id.no_data_layout, 5);
        viewsWithIds.put(R.id.progress_bar, 6);
    }

    private final LinearLayout rootLayout;
    private final TextView rangeText;
    /**
     * Bit set of pending updates guarded by synchronized(this): 0x1 is a new presenter or a
     * whole-presenter change, 0x2 and 0x4 are the two watched presenter field ids, and 0x8 is a
     * forced refresh.
     */
    private long dirtyFlags;

    public AgentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the slot count, one more than the highest slot index used, 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private AgentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (RecyclerView) bindings[4],
            (LinearLayout) bindings[5], (MaterialProgressBar) bindings[6], (Toolbar) bindings[3]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so the layout's binding marker
        // does not stay on it.
        rootLayout.setTag(null);
        rangeText = (TextView) bindings[1];
        rangeText.setTag(null);
        setRootTag(root);
        // Assigns 0x8 over the all-ones value set above and schedules the first bind, so the range
        // text is written even before setAgent is called; with no presenter it reads "null ~
        // null".
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAgentChanged((AgentPresenter) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onAgentChanged(AgentPresenter agent, int fieldId) {
        // Field id 0 stands for a change of the whole presenter.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAgent(@Nullable AgentPresenter agent) {
        // Registers the presenter as local field 0 before storing it, so its later changes reach
        // onFieldChange case 0; passing null drops the registration.
        updateRegistration(0, agent);
        this.agent = agent;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Sets bit 0x1 and then announces property 16 before asking for a rebind, so listeners and
        // the next executeBindings both see the new presenter.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change arriving while binding runs
        // sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AgentPresenter agent = this.agent;
        String rangeTextValue = null;
        // The mask 0xf covers all four flag bits, so any pending change rebuilds the text; for
        // example flags 0x2 give 0x2 & 0xf = 2, and start "A" with end "B" give "A ~ B".
        long rangeDirtyFlags = dirtyFlags & 0xfL;
        if (rangeDirtyFlags != 0) {
            String agentRangeStart = null;
            String agentRangeEnd = null;
            if (agent != null) {
                agentRangeEnd = agent.getRangeEnd();
                agentRangeStart = agent.getRangeStart();
            }
            rangeTextValue = String.format("%s ~ %s", agentRangeStart, agentRangeEnd);
        }
        if (rangeDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rangeText, rangeTextValue);
        }
    }
}
