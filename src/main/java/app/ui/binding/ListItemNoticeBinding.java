/*
 * Wraps one notice list row: a LinearLayout root with date and title texts and an icon view.
 * inflate creates the row, optionally adds it to the parent, and returns bind's result. bind looks
 * up the three required children in a fixed order and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class ListItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView newIconView;

  @NonNull
  public final TextView titleText;

  private ListItemNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull ImageView newIconView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.newIconView = newIconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; attachment depends on the flag below.
    View root = inflater.inflate(R.layout.list_item_notice, parent, false);
    // Adapters that pass false leave the attaching to the list; true with a null parent throws in
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNoticeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Checked in the order dateText, newIconView, titleText, so a row missing both the icon and
    // the title reports newIconView.
    missingId: {
      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.newIconView;
      ImageView newIconView = rootView.findViewById(id);
      if (newIconView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemNoticeBinding((LinearLayout) rootView, dateText, newIconView, titleText);
    }
    // The resource name, not the number, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
