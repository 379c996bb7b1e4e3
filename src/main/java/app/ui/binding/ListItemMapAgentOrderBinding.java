/*
 * Binds the list_item_map_agent_order layout, whose root must be a ConstraintLayout, to an object
 * exposing its four id-tagged child views; inflate creates the views and bind resolves them by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class ListItemMapAgentOrderBinding implements ViewBinding {
  public final ImageView badgeView;

  public final TextView descText;

  public final TextView orderTypeText;

  public final TextView remainTimeText;

  private final ConstraintLayout rootView;

  private ListItemMapAgentOrderBinding(ConstraintLayout rootView, ImageView badgeView,
      TextView descText, TextView orderTypeText, TextView remainTimeText) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.descText = descText;
    this.orderTypeText = orderTypeText;
    this.remainTimeText = remainTimeText;
  }

  /**
   * Looks up the four ids in order under rootView and throws, naming the first missing id, before
   * building anything; views found before the failure are dropped.
   */
  public static ListItemMapAgentOrderBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.badgeView;
      ImageView badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.orderTypeText;
      TextView orderTypeText = rootView.findViewById(id);
      if (orderTypeText == null) {
        break missingId;
      }

      id = R.id.remainTimeText;
      TextView remainTimeText = rootView.findViewById(id);
      if (remainTimeText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // but has every id fails with ClassCastException.
      return new ListItemMapAgentOrderBinding((ConstraintLayout) rootView, badgeView, descText,
          orderTypeText, remainTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListItemMapAgentOrderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the item's own root; when attachToParent
    // is true the view is added before binding, so it stays in parent if bind throws.
    View root = inflater.inflate(R.layout.list_item_map_agent_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
