/*
 * Binds a spinner item layout whose root is itself a single TextView, exposing it both as the root
 * and as text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class BankSpinnerItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView text;

  private BankSpinnerItemBinding(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static BankSpinnerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_update_my_mcash_info_bank_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No ids are looked up here. A null root throws a NullPointerException naming rootView, and a
   * root that is not a TextView fails the cast with a ClassCastException.
   */
  public static BankSpinnerItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView text = (TextView) rootView;
    return new BankSpinnerItemBinding((TextView) rootView, text);
  }
}
