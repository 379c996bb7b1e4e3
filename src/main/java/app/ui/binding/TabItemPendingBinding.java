/*
 * Binds the tab_item_pending layout, which has a single submitted-count TextView under a
 * LinearLayout root. Because there is only one lookup, bind checks it directly instead of using a
 * labeled block, and throws if the view is missing.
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

public final class TabItemPendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView submittedCountText;

  private TabItemPendingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView submittedCountText) {
    this.rootView = rootView;
    this.submittedCountText = submittedCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_item_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemPendingBinding bind(@NonNull View rootView) {
    int id = R.id.submittedCountText;
    TextView submittedCountText = rootView.findViewById(id);
    if (submittedCountText == null) {
      // The resource name is looked up from the constant ID, which equals id here, and becomes
      // part of the exception message.
      String missingId = rootView.getResources().getResourceName(R.id.submittedCountText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new TabItemPendingBinding((LinearLayout) rootView, submittedCountText);
  }
}
