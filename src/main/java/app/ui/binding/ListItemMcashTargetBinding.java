/*
 * Wraps one list row whose LinearLayout root holds a single required text view for the target
 * name. inflate builds the row, optionally attaches it, and calls bind. bind throws a
 * NullPointerException naming targetNameText if the row lacks it.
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

public final class ListItemMcashTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView targetNameText;

  private ListItemMcashTargetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView targetNameText) {
    this.rootView = rootView;
    this.targetNameText = targetNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMcashTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the row yet.
    View root = inflater.inflate(R.layout.list_item_mcash_target, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMcashTargetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.targetNameText;
      TextView targetNameText = rootView.findViewById(id);
      if (targetNameText == null) {
        break missingId;
      }

      // Succeeds only if the root is a LinearLayout; any other type fails with ClassCastException.
      return new ListItemMcashTargetBinding((LinearLayout) rootView, targetNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
