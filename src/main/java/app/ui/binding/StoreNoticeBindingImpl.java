/*
 * Keeps the store notice form in step with its title and description variables. Each setter stores
 * a value, marks a dirty bit, notifies listeners and requests a rebind. executeBindings then takes
 * and clears the bits under a lock and updates only what depends on them: the description counter,
 * the title counter and the save button's enabled state. The constructor marks everything dirty,
 * so the first pass fills every view. The lock covers the flags only; the variables themselves are
 * read outside it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.melvarel.managerapp.R;

public class StoreNoticeBindingImpl extends StoreNoticeBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps layout IDs to slots in the array filled by mapBindings. Slots 0 to 3 are not listed and
   * are located through the layout's binding tags.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // The slot numbers must match the indices read in the private constructor. A view that changes
    // slot here must change there too.
    viewIds.put(R.id.appbar, 4);
    viewIds.put(R.id.toolbar, 5);
    viewIds.put(R.id.title_store_notice_title, 6);
    viewIds.put(R.id.edittext_store_notice, 7);
    viewIds.put(R.id.title_store_notice_description, 8);
    viewIds.put(R.id.edittext_store_notice_description, 9);
  }

  private final CoordinatorLayout rootView;

  // 0x1: description, 0x2: title, 0x4: everything
  private long dirtyFlags = -1L;

  public StoreNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Asks for 10 slots, one for each index from 0 to 9 used below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
  }

  private StoreNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index 8 is the description label and 6 the title label, in the order of the superclass
    // parameters. Both are TextViews, so a swap would compile but give the fields the wrong views.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[9]
        , (android.widget.Button) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[5]
        );
    this.rootView = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the tags on the views found by tag, after mapping has used them.
    this.rootView.setTag(null);
    this.saveButton.setTag(null);
    this.descriptionCount.setTag(null);
    this.titleCount.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x4, so the first executeBindings updates the counters and the save button
    // even if neither setter is called.
    markAllDirty();
  }

  @Override
  public void setDescription(String Description) {
    // The field is set before the dirty bit. A rebind that runs after the bit is set therefore
    // reads the new value.
    this.description = Description;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setTitle(String Title) {
    this.title = Title;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  /**
   * Replaces the flags rather than adding to them. The 0x4 bit alone satisfies every mask that
   * executeBindings checks.
   */
  public void markAllDirty() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared together under the lock. A setter that runs during the
    // updates below sets a new bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String descriptionValue = this.description;
    java.lang.String titleValue = this.title;
    java.lang.String descriptionCountText = null;
    java.lang.String titleCountText = null;
    boolean descriptionNotEmpty = false;
    boolean titleNotEmpty = false;
    boolean saveEnabled = false;
    int descriptionLength = 0;
    int titleLength = 0;

    // The description length is needed for the save button whenever either value changes, so a
    // title-only change (0x2) still measures the description. A null description counts as length
    // 0.
    if ((dirtyFlags & 0x7L) != 0) {
      if (descriptionValue != null) {
        descriptionLength = descriptionValue.length();
      }
      descriptionNotEmpty = descriptionLength > 0;
      // 0x10: title emptiness is needed for the save button, 0x8: it is not
      if (descriptionNotEmpty) {
        dirtyFlags |= 0x10L;
      } else {
        dirtyFlags |= 0x8L;
      }
      // The counter text is built only on a description change or a full pass. For example, a
      // description of "Sale" formats the count string with 4.
      if ((dirtyFlags & 0x5L) != 0) {
        descriptionCountText = this.descriptionCount.getResources().getString(
            R.string.store_notice_description_count, descriptionLength);
      }
    }
    // A null title gives a length of 0, which is still formatted into the counter.
    if ((dirtyFlags & 0x6L) != 0) {
      if (titleValue != null) {
        titleLength = titleValue.length();
      }
      titleCountText = this.titleCount.getResources().getString(
          R.string.store_notice_title_count, titleLength);
    }
    // Reached only when the description is non-empty. Otherwise titleNotEmpty stays false and the
    // title is not checked.
    if ((dirtyFlags & 0x10L) != 0) {
      titleNotEmpty = (titleValue != null ? titleValue.length() : titleLength) > 0;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Enabled only when both values are non-empty. For example, title "Hi" and description
      // "Open" give lengths 2 and 4, which enables the button, while an empty or null description
      // disables it whatever the title.
      saveEnabled = descriptionNotEmpty ? titleNotEmpty : false;
    }

    if ((dirtyFlags & 0x7L) != 0) {
      this.saveButton.setEnabled(saveEnabled);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionCount, descriptionCountText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleCount, titleCountText);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
