/*
 * Binds the tab_item_completed layout: two count TextViews separated by a divider inside a
 * LinearLayout root. inflate builds the view and calls bind. bind finds the three children by ID
 * in order and throws a NullPointerException naming the first one that is missing.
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

public final class TabItemCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView canceledCountText;

  @NonNull
  public final TextView deliveredCountText;

  @NonNull
  public final View divider;

  private TabItemCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView canceledCountText, @NonNull TextView deliveredCountText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.canceledCountText = canceledCountText;
    this.deliveredCountText = deliveredCountText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create fitting layout params; attach is false so that
    // attaching stays optional.
    View root = inflater.inflate(R.layout.tab_item_completed, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemCompletedBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that was not found.
      id = R.id.canceledCountText;
      TextView canceledCountText = rootView.findViewById(id);
      if (canceledCountText == null) {
        break missingId;
      }

      id = R.id.deliveredCountText;
      TextView deliveredCountText = rootView.findViewById(id);
      if (deliveredCountText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // This runs only when all three views were found. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new TabItemCompletedBinding((LinearLayout) rootView, canceledCountText,
          deliveredCountText, divider);
    }
    // getResourceName turns the saved ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
