/*
 * Abstract data-binding base that holds an AgentAccountingInfo. Subclasses store it through
 * setAgent and decide how its values reach their views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melvarel.managerapp.legacy.accounting.agent.AgentAccountingInfo;

public abstract class AgentAccountingBinding extends ViewDataBinding {
  protected AgentAccountingInfo agent;

  protected AgentAccountingBinding(Object component, View view, int localFieldCount) {
    super(component, view, localFieldCount);
  }

  public abstract void setAgent(AgentAccountingInfo agent);
}
