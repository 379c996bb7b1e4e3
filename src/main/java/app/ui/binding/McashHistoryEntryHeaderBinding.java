/*
 * Wraps a header layout whose root is itself the single TextView. bind needs no child lookup, and
 * it exposes that one object as both the root and text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class McashHistoryEntryHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private McashHistoryEntryHeaderBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static McashHistoryEntryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_mcash_history_entry_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McashHistoryEntryHeaderBinding bind(@NonNull View rootView) {
    // The explicit check gives a null root a NullPointerException that names the parameter, before
    // the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the inflated root is not a TextView; text and rootView
    // refer to the same object.
    TextView text = (TextView) rootView;

    return new McashHistoryEntryHeaderBinding((TextView) rootView, text);
  }
}
