/*
 * Binds the destination section of the order detail screen: two ScalableTextView address texts, a
 * switch layout with two TextViews, an icon, a phone ImageButton and one child wrapped in a
 * ScalableTextViewBinding. inflate creates the section and passes it to bind. bind resolves each
 * child by id in order, and a missing one ends the lookup with a NullPointerException naming it.
 * rootLayout is not a separate child; it is the root itself, so rootLayout and getRoot return the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;
import net.fenvinex.android.lastmile.common.common.widget.TextSizeImageView;

public final class PartialOrderDetailDestBinding implements ViewBinding {
  /**
   * Root of the section, typed as LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScalableTextView destAddressNameText;

  @NonNull
  public final ScalableTextView destAddressOnMapText;

  @NonNull
  public final LinearLayout destAddressSwitch;

  @NonNull
  public final TextView destAddressSwitchNew;

  @NonNull
  public final TextView destAddressSwitchOld;

  /**
   * Same object as rootView, set in bind by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextSizeImageView destIcon;

  @NonNull
  public final ImageButton destPhoneButton;

  /**
   * Private, so only bind calls it, and bind has checked every argument for null, including the
   * nested binding's source view.
   */
  private PartialOrderDetailDestBinding(@NonNull LinearLayout rootView,
      @NonNull ScalableTextView destAddressNameText, @NonNull ScalableTextView destAddressOnMapText,
      @NonNull LinearLayout destAddressSwitch, @NonNull TextView destAddressSwitchNew,
      @NonNull TextView destAddressSwitchOld, @NonNull LinearLayout rootLayout,
      @NonNull TextSizeImageView destIcon, @NonNull ImageButton destPhoneButton,
      @NonNull ScalableTextViewBinding destUpdatedField) {
    this.rootView = rootView;
    this.destAddressNameText = destAddressNameText;
    this.destAddressOnMapText = destAddressOnMapText;
    this.destAddressSwitch = destAddressSwitch;
    this.destAddressSwitchNew = destAddressSwitchNew;
    this.destAddressSwitchOld = destAddressSwitchOld;
    this.rootLayout = rootLayout;
    this.destIcon = destIcon;
    this.destPhoneButton = destPhoneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialOrderDetailDestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build layout params; the view is attached below, and only
    // when asked.
    View root = inflater.inflate(R.layout.partial_order_detail_dest, parent, false);
    // Attaching needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialOrderDetailDestBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Each lookup sets id first, so a break names the failed view. For example, if destPhoneButton
    // is absent, the five earlier lookups and the root cast succeed, and the message names
    // R.id.destPhoneButton.
    missingId: {
      id = R.id.destAddressNameText;
      ScalableTextView destAddressNameText = rootView.findViewById(id);
      if (destAddressNameText == null) {
        break missingId;
      }

      id = R.id.destAddressOnMapText;
      ScalableTextView destAddressOnMapText = rootView.findViewById(id);
      if (destAddressOnMapText == null) {
        break missingId;
      }

      id = R.id.destAddressSwitch;
      LinearLayout destAddressSwitch = rootView.findViewById(id);
      if (destAddressSwitch == null) {
        break missingId;
      }

      id = R.id.destAddressSwitchNew;
      TextView destAddressSwitchNew = rootView.findViewById(id);
      if (destAddressSwitchNew == null) {
        break missingId;
      }

      id = R.id.destAddressSwitchOld;
      TextView destAddressSwitchOld = rootView.findViewById(id);
      if (destAddressSwitchOld == null) {
        break missingId;
      }

      // No id is assigned for this step, so a root that is not a LinearLayout fails with
      // ClassCastException here, not with the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.destIcon;
      TextSizeImageView destIcon = rootView.findViewById(id);
      if (destIcon == null) {
        break missingId;
      }

      id = R.id.destPhoneButton;
      ImageButton destPhoneButton = rootView.findViewById(id);
      if (destPhoneButton == null) {
        break missingId;
      }

      id = R.id.destUpdatedFieldText;
      // Only checked for presence here; its own contents are resolved by the nested bind call
      // below.
      View destUpdatedFieldText = rootView.findViewById(id);
      if (destUpdatedFieldText == null) {
        break missingId;
      }
      // Any exception thrown by ScalableTextViewBinding.bind propagates unchanged, since it is
      // outside the break-and-throw path.
      ScalableTextViewBinding destUpdatedField = ScalableTextViewBinding.bind(destUpdatedFieldText);

      // Reached only when every lookup and the nested bind have succeeded.
      return new PartialOrderDetailDestBinding((LinearLayout) rootView, destAddressNameText,
          destAddressOnMapText, destAddressSwitch, destAddressSwitchNew, destAddressSwitchOld,
          rootLayout, destIcon, destPhoneButton, destUpdatedField);
    }
    // Runs only after a break, turning the stored id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
