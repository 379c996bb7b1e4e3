/*
 * Binds the views of the agent stats list row into typed, final fields, so callers can read the
 * row's children without repeated lookups. Callers either pass an already inflated row to bind or
 * call inflate, which inflates the row layout and then delegates to bind, so both paths end in the
 * same checks. bind looks up each child by id, stops at the first one that is absent and throws,
 * so every field of a returned binding is non-null. The instance holds no state beyond these view
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class AgentStatsEntryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the row's top LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView agentNameText;

  public final TextView agentNumberText;

  public final TextView agentStatusText;

  public final TextView deliveredCountText;

  public final ConstraintLayout entryFrame;

  public final LinearLayout mcashAmountFrame;

  public final TextView mcashAmountText;

  public final TextView mcashPendingAmountText;

  private AgentStatsEntryBinding(LinearLayout rootView, TextView agentNameText,
      TextView agentNumberText, TextView agentStatusText, TextView deliveredCountText,
      ConstraintLayout entryFrame, LinearLayout mcashAmountFrame, TextView mcashAmountText,
      TextView mcashPendingAmountText) {
    this.rootView = rootView;
    this.agentNameText = agentNameText;
    this.agentNumberText = agentNumberText;
    this.agentStatusText = agentStatusText;
    this.deliveredCountText = deliveredCountText;
    this.entryFrame = entryFrame;
    this.mcashAmountFrame = mcashAmountFrame;
    this.mcashAmountText = mcashAmountText;
    this.mcashPendingAmountText = mcashPendingAmountText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, so when several children are missing the error names only the
   * first. For example, with agentNameText present and agentNumberText absent, id still holds
   * R.id.agentNumberText when the block is left. The cast to LinearLayout happens only after all
   * eight lookups succeed, and a root of another type raises ClassCastException at that point.
   */
  public static AgentStatsEntryBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agentNameText;
      TextView agentNameText = rootView.findViewById(id);
      if (agentNameText == null) {
        break missingId;
      }

      id = R.id.agentNumberText;
      TextView agentNumberText = rootView.findViewById(id);
      if (agentNumberText == null) {
        break missingId;
      }

      id = R.id.agentStatusText;
      TextView agentStatusText = rootView.findViewById(id);
      if (agentStatusText == null) {
        break missingId;
      }

      id = R.id.deliveredCountText;
      TextView deliveredCountText = rootView.findViewById(id);
      if (deliveredCountText == null) {
        break missingId;
      }

      id = R.id.entryFrame;
      ConstraintLayout entryFrame = rootView.findViewById(id);
      if (entryFrame == null) {
        break missingId;
      }

      id = R.id.mcashAmountFrame;
      LinearLayout mcashAmountFrame = rootView.findViewById(id);
      if (mcashAmountFrame == null) {
        break missingId;
      }

      id = R.id.mcashAmountText;
      TextView mcashAmountText = rootView.findViewById(id);
      if (mcashAmountText == null) {
        break missingId;
      }

      id = R.id.mcashPendingAmountText;
      TextView mcashPendingAmountText = rootView.findViewById(id);
      if (mcashPendingAmountText == null) {
        break missingId;
      }

      return new AgentStatsEntryBinding((LinearLayout) rootView, agentNameText, agentNumberText,
          agentStatusText, deliveredCountText, entryFrame, mcashAmountFrame, mcashAmountText,
          mcashPendingAmountText);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AgentStatsEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params for the
    // parent without adding the row to it.
    View root = inflater.inflate(R.layout.list_item_agent_stats_entry, parent, false);
    // The parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
