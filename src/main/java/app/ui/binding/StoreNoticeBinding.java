/*
 * Declares the data-binding view holder for the store notice form. It exposes the title and
 * description inputs with their labels and counters, a save button, and the app bar and toolbar,
 * together with the title and description variables that drive them. Concrete setters live in a
 * subclass. The inflate methods build the layout through ViewDataBinding and return it as this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;

public abstract class StoreNoticeBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final EditText titleInput;

  public final EditText descriptionInput;

  public final Button saveButton;

  public final TextView descriptionCount;

  public final TextView titleCount;

  public final TextView titleLabel;

  public final TextView descriptionLabel;

  public final Toolbar toolbar;

  /**
   * Written only by the subclass setters and returned unchanged by the getters. The field is null
   * until a value is set.
   */
  protected String title;

  protected String description;

  protected StoreNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, EditText titleInput, EditText descriptionInput, Button saveButton,
      TextView descriptionCount, TextView titleCount, TextView descriptionLabel,
      TextView titleLabel, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.titleInput = titleInput;
    this.descriptionInput = descriptionInput;
    this.saveButton = saveButton;
    this.descriptionCount = descriptionCount;
    this.titleCount = titleCount;
    this.titleLabel = titleLabel;
    this.descriptionLabel = descriptionLabel;
    this.toolbar = toolbar;
  }

  /**
   * An implementation must store the value and schedule a rebind so that the counters and the save
   * button reflect it.
   */
  public abstract void setTitle(String title);

  public String getTitle() {
    return title;
  }

  public abstract void setDescription(String description);

  public String getDescription() {
    return description;
  }

  /**
   * Passes the default binding component from DataBindingUtil to the four-argument overload.
   */
  public static StoreNoticeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the store notice layout and builds the binding for it. The cast
   * assumes the layout's binding is this class's subtype.
   */
  @Deprecated
  public static StoreNoticeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (StoreNoticeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_store_notice, root, attachToRoot, component);
  }
}
