/*
 * Binds the delivery guide row of an order detail: an order number label and a guide button inside
 * a RelativeLayout root. inflate creates the layout and calls bind. bind finds both views by ID or
 * throws naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PartialOrderDetailDeliveryGuideBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button deliveryGuideButton;

  public final ScalableTextView orderNumberLabel;

  private PartialOrderDetailDeliveryGuideBinding(RelativeLayout rootView, Button deliveryGuideButton,
      ScalableTextView orderNumberLabel) {
    this.rootView = rootView;
    this.deliveryGuideButton = deliveryGuideButton;
    this.orderNumberLabel = orderNumberLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PartialOrderDetailDeliveryGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_order_detail_delivery_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The button is looked up first, so if both views are absent, the button's ID is the one
   * reported.
   */
  public static PartialOrderDetailDeliveryGuideBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.deliveryGuideButton;
      Button deliveryGuideButton = rootView.findViewById(R.id.deliveryGuideButton);
      if (deliveryGuideButton == null) {
        break missingId;
      }

      id = R.id.orderNumberLabel;
      ScalableTextView orderNumberLabel = rootView.findViewById(R.id.orderNumberLabel);
      if (orderNumberLabel == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a RelativeLayout, or this cast
      // throws.
      return new PartialOrderDetailDeliveryGuideBinding((RelativeLayout) rootView,
          deliveryGuideButton, orderNumberLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
