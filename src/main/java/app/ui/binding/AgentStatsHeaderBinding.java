/*
 * Wraps the agent stats header row so its single headerText child is reached through a field.
 * inflate inflates the header layout and hands it to bind, which throws if that child is missing
 * and otherwise casts the root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class AgentStatsHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView headerText;

  private AgentStatsHeaderBinding(LinearLayout rootView, TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AgentStatsHeaderBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      return new AgentStatsHeaderBinding((LinearLayout) rootView, headerText);
    }
    // Only a break from the lookup above reaches here, so the message always names headerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AgentStatsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and is added afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_agent_stats_entry_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
