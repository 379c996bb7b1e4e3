/*
 * Binds the tab_item_inprogress layout: an assigned count and a picked-up count, split by a
 * divider, under a LinearLayout root. inflate builds the layout and hands it to bind. bind looks
 * up the three children by ID and reports the first missing one by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class TabItemInProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assignedCountText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView pickedUpCountText;

  private TabItemInProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assignedCountText, @NonNull View divider,
      @NonNull TextView pickedUpCountText) {
    this.rootView = rootView;
    this.assignedCountText = assignedCountText;
    this.divider = divider;
    this.pickedUpCountText = pickedUpCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so matching layout params are created; the view is attached
    // separately, if at all.
    View root = inflater.inflate(R.layout.tab_item_inprogress, parent, false);
    // Attaching calls addView on parent directly, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemInProgressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id holds the ID being searched, so when a lookup returns null, the break leaves the name
      // of that missing view available below.
      id = R.id.assignedCountText;
      TextView assignedCountText = rootView.findViewById(id);
      if (assignedCountText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pickedUpCountText;
      TextView pickedUpCountText = rootView.findViewById(id);
      if (pickedUpCountText == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeeded. The root must be a LinearLayout
      // for the cast.
      return new TabItemInProgressBinding((LinearLayout) rootView, assignedCountText, divider,
          pickedUpCountText);
    }
    // For example, if pickedUpCountText is missing, id equals R.id.pickedUpCountText, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
