/*
 * Binds the origin section of the order detail view, whose ConstraintLayout root also serves as
 * the frame field. bind resolves the address texts, icon, phone button and an included view in
 * order, throwing on the first missing one. The included view is bound in turn by
 * ScalableTextViewBinding.bind, and the result is passed to the constructor. inflate inflates this
 * partial layout, adds it to the parent on request, and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;
import net.fenvinex.android.lastmile.common.common.widget.TextSizeImageView;

public final class OrderDetailOriginBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ScalableTextView originAddressNameText;

  public final ScalableTextView originAddressUserInputText;

  /**
   * Set from the same object as rootView, so frame and getRoot refer to one view.
   */
  public final ConstraintLayout frame;

  public final TextSizeImageView originIcon;

  public final ImageButton originPhoneButton;

  private OrderDetailOriginBinding(ConstraintLayout rootView,
      ScalableTextView originAddressNameText, ScalableTextView originAddressUserInputText,
      ConstraintLayout frame, TextSizeImageView originIcon, ImageButton originPhoneButton,
      ScalableTextViewBinding originUpdatedFieldText) {
    this.rootView = rootView;
    this.originAddressNameText = originAddressNameText;
    this.originAddressUserInputText = originAddressUserInputText;
    this.frame = frame;
    this.originIcon = originIcon;
    this.originPhoneButton = originPhoneButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OrderDetailOriginBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.originAddressNameText;
      ScalableTextView originAddressNameText = rootView.findViewById(id);
      if (originAddressNameText == null) {
        break missingId;
      }

      id = R.id.originAddressUserInputText;
      ScalableTextView originAddressUserInputText = rootView.findViewById(id);
      if (originAddressUserInputText == null) {
        break missingId;
      }

      // No lookup is done here, because the root itself serves as frame, so this step cannot
      // trigger the missing-view error and leaves id unchanged. The cast means a root that is not
      // a ConstraintLayout throws ClassCastException here, before originIcon is looked up.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.originIcon;
      TextSizeImageView originIcon = rootView.findViewById(id);
      if (originIcon == null) {
        break missingId;
      }

      id = R.id.originPhoneButton;
      ImageButton originPhoneButton = rootView.findViewById(id);
      if (originPhoneButton == null) {
        break missingId;
      }

      id = R.id.originUpdatedFieldText;
      View originUpdatedFieldText = rootView.findViewById(id);
      if (originUpdatedFieldText == null) {
        break missingId;
      }
      // Binding is delegated to the included view's own binding class, which receives
      // originUpdatedFieldText rather than the root as its starting view.
      ScalableTextViewBinding originUpdatedFieldTextBinding = ScalableTextViewBinding.bind(originUpdatedFieldText);

      return new OrderDetailOriginBinding((ConstraintLayout) rootView, originAddressNameText,
          originAddressUserInputText, frame, originIcon, originPhoneButton,
          originUpdatedFieldTextBinding);
    }
    // Any break leaves id at the failed lookup; the frame step never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderDetailOriginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_order_detail_origin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
