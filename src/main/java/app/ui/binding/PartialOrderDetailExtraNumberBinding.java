/*
 * Gives typed access to the extra-number section of the order detail screen. The section has two
 * groups of label, LinearLayout and value text: one for the applicant delivery number and one for
 * the applicant order number. inflate builds the section and forwards the root to bind. bind looks
 * up the six children by id in declaration order, stopping at the first missing one with a
 * NullPointerException that names it. The root LinearLayout is also exposed as rootLayout, so that
 * field and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PartialOrderDetailExtraNumberBinding implements ViewBinding {
  /**
   * Root of the section, private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScalableTextView applicantDeliveryNumberLabel;

  @NonNull
  public final LinearLayout applicantDeliveryNumberLayout;

  @NonNull
  public final ScalableTextView applicantDeliveryNumberText;

  @NonNull
  public final ScalableTextView applicantOrderNumberLabel;

  @NonNull
  public final LinearLayout applicantOrderNumberLayout;

  @NonNull
  public final ScalableTextView applicantOrderNumberText;

  /**
   * Not looked up by id; bind fills it with the root cast to LinearLayout, so it is identical to
   * rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Called only from bind, with each argument already checked for null and rootLayout equal to
   * rootView.
   */
  private PartialOrderDetailExtraNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ScalableTextView applicantDeliveryNumberLabel,
      @NonNull LinearLayout applicantDeliveryNumberLayout,
      @NonNull ScalableTextView applicantDeliveryNumberText,
      @NonNull ScalableTextView applicantOrderNumberLabel,
      @NonNull LinearLayout applicantOrderNumberLayout,
      @NonNull ScalableTextView applicantOrderNumberText, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.applicantDeliveryNumberLabel = applicantDeliveryNumberLabel;
    this.applicantDeliveryNumberLayout = applicantDeliveryNumberLayout;
    this.applicantDeliveryNumberText = applicantDeliveryNumberText;
    this.applicantOrderNumberLabel = applicantOrderNumberLabel;
    this.applicantOrderNumberLayout = applicantOrderNumberLayout;
    this.applicantOrderNumberText = applicantOrderNumberText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialOrderDetailExtraNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching is handled separately.
    View root = inflater.inflate(R.layout.partial_order_detail_extra_number, parent, false);
    // A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialOrderDetailExtraNumberBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Because id is assigned before each search, the throw reports the first failed lookup. For
    // example, if applicantOrderNumberLayout is absent, four lookups pass and id equals
    // R.id.applicantOrderNumberLayout.
    missingId: {
      id = R.id.applicantDeliveryNumberLabel;
      ScalableTextView applicantDeliveryNumberLabel = rootView.findViewById(id);
      if (applicantDeliveryNumberLabel == null) {
        break missingId;
      }

      id = R.id.applicantDeliveryNumberLayout;
      LinearLayout applicantDeliveryNumberLayout = rootView.findViewById(id);
      if (applicantDeliveryNumberLayout == null) {
        break missingId;
      }

      id = R.id.applicantDeliveryNumberText;
      ScalableTextView applicantDeliveryNumberText = rootView.findViewById(id);
      if (applicantDeliveryNumberText == null) {
        break missingId;
      }

      id = R.id.applicantOrderNumberLabel;
      ScalableTextView applicantOrderNumberLabel = rootView.findViewById(id);
      if (applicantOrderNumberLabel == null) {
        break missingId;
      }

      id = R.id.applicantOrderNumberLayout;
      LinearLayout applicantOrderNumberLayout = rootView.findViewById(id);
      if (applicantOrderNumberLayout == null) {
        break missingId;
      }

      id = R.id.applicantOrderNumberText;
      ScalableTextView applicantOrderNumberText = rootView.findViewById(id);
      if (applicantOrderNumberText == null) {
        break missingId;
      }

      // Cast after all lookups; a root that is not a LinearLayout throws ClassCastException here
      // with no id in the message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The root appears twice in this call, once as rootView and once as rootLayout.
      return new PartialOrderDetailExtraNumberBinding((LinearLayout) rootView,
          applicantDeliveryNumberLabel, applicantDeliveryNumberLayout,
          applicantDeliveryNumberText, applicantOrderNumberLabel, applicantOrderNumberLayout,
          applicantOrderNumberText, rootLayout);
    }
    // Reached only through a break inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
