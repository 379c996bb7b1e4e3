/*
 * Keeps four text views in step with an observable AgentAccountingInfo: the agent's name, time,
 * interval and amount. Each change marks bits in dirtyFlags and asks for a rebind. setAgent marks
 * the whole-object bit, and onChangeAgent marks a per-property bit. executeBindings later takes
 * and clears those bits under the lock and rewrites only the views whose masks they hit.
 * invalidateAll sets a bit that every mask includes, so it forces all four views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melvarel.managerapp.legacy.accounting.agent.AgentAccountingInfo;

public class AgentSummaryBinding extends AgentAccountingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Every bit is set until the constructor's invalidateAll narrows the value to 0x20.
   */
  private long dirtyFlags = -1;
  private final LinearLayout rootLayout;
  private final TextView nameText;
  private final TextView timeText;
  private final TextView intervalText;
  private final TextView amountText;

  public AgentSummaryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AgentSummaryBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There is one observed local field, slot 0, which setAgent registers and onFieldChange
    // dispatches.
    super(bindingComponent, root, 1);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.timeText = (TextView) bindings[2];
    this.timeText.setTag(null);
    this.intervalText = (TextView) bindings[3];
    this.intervalText.setTag(null);
    this.amountText = (TextView) bindings[4];
    this.amountText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Each property id maps to a bit that only one view's mask in executeBindings contains: 8 sets
   * 0x2 for the name, 6 sets 0x4 for the time, 3 sets 0x8 for the interval and 5 sets 0x10 for the
   * amount. Id 0 sets 0x1, which refreshes all four views. Any other id returns false and marks
   * nothing.
   */
  private boolean onChangeAgent(AgentAccountingInfo object, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 8) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 6) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 3) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 5) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setAgent(AgentAccountingInfo agent) {
    // Moves the observation from any previous agent to the new one, so property changes on the old
    // object stop marking bits here.
    updateRegistration(0, agent);
    this.agent = agent;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and then zeroing the flags under the lock means a change that arrives during this
    // pass sets fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String agentTime = null;
    java.lang.String agentName = null;
    // With a null agent these defaults are shown: name and time get null text, and interval and
    // amount show 0.
    int agentAmount = 0;
    int agentInterval = 0;
    java.lang.String agentIntervalString = null;
    com.melvarel.managerapp.legacy.accounting.agent.AgentAccountingInfo agent = this.agent;
    java.lang.String javaLangStringFormatJavaLangStringStringIntegerJavaLangStringA = null;

    if ((dirtyFlags & 0x3fL) != 0) {

      if ((dirtyFlags & 0x29L) != 0) {
        if(agent != null) {
          agentInterval = agent.getInterval();
        }
        agentIntervalString = java.lang.String.valueOf(agentInterval);
      }
      if ((dirtyFlags & 0x25L) != 0) {

        if(agent != null) {
          agentTime = agent.getTime();
        }
      }
      if ((dirtyFlags & 0x23L) != 0) {

        if(agent != null) {
          agentName = agent.getName();
        }
      }
      if ((dirtyFlags & 0x31L) != 0) {

        if(agent != null) {
          agentAmount = agent.getAmount();
        }
        // thousands-separated amount
        javaLangStringFormatJavaLangStringStringIntegerJavaLangStringA = java.lang.String.format("%,d", agentAmount);
      }
    }
    if ((dirtyFlags & 0x23L) != 0) {

      TextViewBindingAdapter.setText(this.nameText, agentName);
    }
    if ((dirtyFlags & 0x25L) != 0) {

      TextViewBindingAdapter.setText(this.timeText, agentTime);
    }
    if ((dirtyFlags & 0x29L) != 0) {

      TextViewBindingAdapter.setText(this.intervalText, agentIntervalString);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      TextViewBindingAdapter.setText(this.amountText, javaLangStringFormatJavaLangStringStringIntegerJavaLangStringA);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAgent((com.melvarel.managerapp.legacy.accounting.agent.AgentAccountingInfo) object, fieldId);
    }
    return false;
  }
}
