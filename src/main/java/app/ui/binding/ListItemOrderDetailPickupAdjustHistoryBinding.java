/*
 * Wraps one row of the pickup-adjustment history list. The LinearLayout root holds two scalable
 * text views and an icon. inflate builds the row, optionally attaches it to the parent, and hands
 * the root to bind. bind resolves the three required children by id in a fixed order and builds
 * the holder. It throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class ListItemOrderDetailPickupAdjustHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ScalableTextView from the shared widget library rather than a plain TextView, so the layout
   * must declare that exact type for the assignment to succeed.
   */
  @NonNull
  public final ScalableTextView adjustedPickUpText;

  @NonNull
  public final ScalableTextView adjustedPickUpUpdatedAtText;

  @NonNull
  public final ImageView applicantTypeIcon;

  private ListItemOrderDetailPickupAdjustHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ScalableTextView adjustedPickUpText,
      @NonNull ScalableTextView adjustedPickUpUpdatedAtText,
      @NonNull ImageView applicantTypeIcon) {
    this.rootView = rootView;
    this.adjustedPickUpText = adjustedPickUpText;
    this.adjustedPickUpUpdatedAtText = adjustedPickUpUpdatedAtText;
    this.applicantTypeIcon = applicantTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderDetailPickupAdjustHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that the parent's layout parameters apply while attachment stays
    // under the caller's control.
    View root = inflater.inflate(R.layout.list_item_order_detail_pickup_adjust_history, parent, false);
    // With true and a null parent, addView throws before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderDetailPickupAdjustHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run adjustedPickUpText, adjustedPickUpUpdatedAtText, applicantTypeIcon. If both text
    // views are missing, only adjustedPickUpText is reported.
    missingId: {
      id = R.id.adjustedPickUpText;
      ScalableTextView adjustedPickUpText = rootView.findViewById(id);
      if (adjustedPickUpText == null) {
        break missingId;
      }

      id = R.id.adjustedPickUpUpdatedAtText;
      ScalableTextView adjustedPickUpUpdatedAtText = rootView.findViewById(id);
      if (adjustedPickUpUpdatedAtText == null) {
        break missingId;
      }

      id = R.id.applicantTypeIcon;
      ImageView applicantTypeIcon = rootView.findViewById(id);
      if (applicantTypeIcon == null) {
        break missingId;
      }

      // Reached only when all three views exist; a root other than a LinearLayout fails with
      // ClassCastException.
      return new ListItemOrderDetailPickupAdjustHistoryBinding((LinearLayout) rootView,
          adjustedPickUpText, adjustedPickUpUpdatedAtText, applicantTypeIcon);
    }
    // The resource name of the failed id is looked up so that the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
