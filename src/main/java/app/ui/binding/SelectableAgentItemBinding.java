/*
 * Binds a selectable agent item: a ConstraintLayout root with name and number texts, a status
 * frame, status view and status text, an arrow icon, and assigned and picked-up count texts. bind
 * resolves all eight children by id in one pass and exposes them as public final fields, so an
 * adapter can set them per item without searching the tree again. A missing child aborts with an
 * exception instead of leaving a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class SelectableAgentItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView agentNameText;

  public final TextView agentNumberText;

  public final FrameLayout agentStatusFrame;

  /**
   * Held as a plain View, so the layout may use any view type here without a cast failing in bind.
   */
  public final View agentStatusHair;

  public final TextView agentStatusText;

  public final ImageView arrowIcon;

  public final TextView assignedCountText;

  public final TextView pickedUpCountText;

  private SelectableAgentItemBinding(ConstraintLayout rootView, TextView agentNameText,
      TextView agentNumberText, FrameLayout agentStatusFrame, View agentStatusHair,
      TextView agentStatusText, ImageView arrowIcon, TextView assignedCountText,
      TextView pickedUpCountText) {
    this.rootView = rootView;
    this.agentNameText = agentNameText;
    this.agentNumberText = agentNumberText;
    this.agentStatusFrame = agentStatusFrame;
    this.agentStatusHair = agentStatusHair;
    this.agentStatusText = agentStatusText;
    this.arrowIcon = arrowIcon;
    this.assignedCountText = assignedCountText;
    this.pickedUpCountText = pickedUpCountText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectableAgentItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root itself. When attachToParent is
    // true the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.list_item_selectable_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectableAgentItemBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and ends in the
    // exception below.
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

      id = R.id.agentStatusFrame;
      FrameLayout agentStatusFrame = rootView.findViewById(id);
      if (agentStatusFrame == null) {
        break missingId;
      }

      id = R.id.agentStatusHair;
      View agentStatusHair = rootView.findViewById(id);
      if (agentStatusHair == null) {
        break missingId;
      }

      id = R.id.agentStatusText;
      TextView agentStatusText = rootView.findViewById(id);
      if (agentStatusText == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.assignedCountText;
      TextView assignedCountText = rootView.findViewById(id);
      if (assignedCountText == null) {
        break missingId;
      }

      id = R.id.pickedUpCountText;
      TextView pickedUpCountText = rootView.findViewById(id);
      if (pickedUpCountText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a root of another
      // type throws a ClassCastException here.
      return new SelectableAgentItemBinding((ConstraintLayout) rootView, agentNameText,
          agentNumberText, agentStatusFrame, agentStatusHair, agentStatusText, arrowIcon,
          assignedCountText, pickedUpCountText);
    }
    // id holds the last id tried, which is the first missing one. For example, if agentNameText
    // and agentNumberText exist but agentStatusFrame does not, the message names agentStatusFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
