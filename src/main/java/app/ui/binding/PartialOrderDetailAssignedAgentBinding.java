/*
 * Binds the assigned-agent section of an order detail: a label, the agent's name and number texts,
 * a phone button, and a status text, all inside a LinearLayout root. inflate creates the layout
 * and calls bind. bind takes the container from the root itself and finds the other five views by
 * ID, keeping each in a final field. It throws naming the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PartialOrderDetailAssignedAgentBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView. bind fills both fields from the view passed in, so
   * changing one's layout settings changes the other.
   */
  public final LinearLayout agentContainer;

  public final ScalableTextView assignedAgentLabel;

  public final ScalableTextView assignedAgentNameText;

  public final ScalableTextView assignedAgentNumberText;

  public final ImageButton assignedAgentPhoneButton;

  public final ScalableTextView enforcedAssignStatusText;

  private PartialOrderDetailAssignedAgentBinding(LinearLayout rootView,
      LinearLayout agentContainer, ScalableTextView assignedAgentLabel,
      ScalableTextView assignedAgentNameText, ScalableTextView assignedAgentNumberText,
      ImageButton assignedAgentPhoneButton, ScalableTextView enforcedAssignStatusText) {
    this.rootView = rootView;
    this.agentContainer = agentContainer;
    this.assignedAgentLabel = assignedAgentLabel;
    this.assignedAgentNameText = assignedAgentNameText;
    this.assignedAgentNumberText = assignedAgentNumberText;
    this.assignedAgentPhoneButton = assignedAgentPhoneButton;
    this.enforcedAssignStatusText = enforcedAssignStatusText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation leaves attachment off, and the root is added to parent here only when attachToParent
   * is true. A null parent is allowed only when attachToParent is false.
   */
  public static PartialOrderDetailAssignedAgentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_order_detail_assigned_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PartialOrderDetailAssignedAgentBinding bind(View rootView) {
    int id;
    missingId: {
      // The container needs no lookup and cannot be reported missing, so the error path names only
      // the five child IDs below. The cast still requires the root to be a LinearLayout.
      LinearLayout agentContainer = (LinearLayout) rootView;

      id = R.id.assignedAgentLabel;
      ScalableTextView assignedAgentLabel = rootView.findViewById(R.id.assignedAgentLabel);
      if (assignedAgentLabel == null) {
        break missingId;
      }

      id = R.id.assignedAgentNameText;
      ScalableTextView assignedAgentNameText = rootView.findViewById(R.id.assignedAgentNameText);
      if (assignedAgentNameText == null) {
        break missingId;
      }

      id = R.id.assignedAgentNumberText;
      ScalableTextView assignedAgentNumberText = rootView.findViewById(R.id.assignedAgentNumberText);
      if (assignedAgentNumberText == null) {
        break missingId;
      }

      id = R.id.assignedAgentPhoneButton;
      ImageButton assignedAgentPhoneButton = rootView.findViewById(R.id.assignedAgentPhoneButton);
      if (assignedAgentPhoneButton == null) {
        break missingId;
      }

      id = R.id.enforcedAssignStatusText;
      ScalableTextView enforcedAssignStatusText = rootView.findViewById(R.id.enforcedAssignStatusText);
      if (enforcedAssignStatusText == null) {
        break missingId;
      }

      return new PartialOrderDetailAssignedAgentBinding((LinearLayout) rootView, agentContainer,
          assignedAgentLabel, assignedAgentNameText, assignedAgentNumberText,
          assignedAgentPhoneButton, enforcedAssignStatusText);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
