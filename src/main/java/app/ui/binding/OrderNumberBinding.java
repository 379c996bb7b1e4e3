/*
 * Wraps the order number section, a LinearLayout holding a label and a value text, both
 * ScalableTextView. bind looks up the label and then the value and throws naming the first one
 * that is absent. inflate inflates the partial order number layout, attaches it to the parent only
 * when asked, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderNumberBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ScalableTextView orderNumberLabel;

  public final ScalableTextView orderNumberText;

  private OrderNumberBinding(LinearLayout rootView, ScalableTextView orderNumberLabel,
      ScalableTextView orderNumberText) {
    this.rootView = rootView;
    this.orderNumberLabel = orderNumberLabel;
    this.orderNumberText = orderNumberText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If both children are missing, the message names orderNumberLabel, since the label is looked up
   * first. The LinearLayout cast runs only after both lookups pass.
   */
  public static OrderNumberBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.orderNumberLabel;
      ScalableTextView orderNumberLabel = rootView.findViewById(id);
      if (orderNumberLabel == null) {
        break missingId;
      }

      id = R.id.orderNumberText;
      ScalableTextView orderNumberText = rootView.findViewById(id);
      if (orderNumberText == null) {
        break missingId;
      }

      return new OrderNumberBinding((LinearLayout) rootView, orderNumberLabel, orderNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderNumberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_order_detail_order_number, parent, false);
    if (attachToParent) {
      // The parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
