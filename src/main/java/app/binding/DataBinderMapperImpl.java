/*
 * Maps the fragment_store_notice layout to its data-binding class for the data binding runtime.
 * getDataBinder turns a layout resource id into a local code through layoutIds, then checks the
 * inflated root's tag before it builds StoreNoticeBindingImpl. getLayoutId runs the reverse
 * lookup, from a tag string back to the resource id, through NameToIdHolder. collectDependencies
 * returns one further mapper, the base adapters mapper from the data binding library.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.StoreNoticeBindingImpl;
import com.melvarel.managerapp.R;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_FRAGMENTSTORENOTICE = 1;

  /**
   * Holds one entry; a layout id that was never put reads back as 0, which both getDataBinder
   * overloads take to mean the layout is not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.fragment_store_notice, LAYOUT_FRAGMENTSTORENOTICE);
  }

  /**
   * Kept in a nested class so its map is filled only when getLayoutId first reads it, because Java
   * initializes a class lazily.
   */
  private static class NameToIdHolder {

    static final HashMap<String, Integer> nameToId = new HashMap<String, Integer>(1);

    static {
      nameToId.put("layout/fragment_store_notice_0", R.layout.fragment_store_notice);
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero means the layout is unknown, so the method skips the tag check and returns null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The root view's tag must equal the exact string also stored in NameToIdHolder; any other
      // non-null tag throws below instead of binding a view of another shape.
      if (localizedLayoutId == LAYOUT_FRAGMENTSTORENOTICE && "layout/fragment_store_notice_0".equals(tag)) {
        return new StoreNoticeBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for fragment_store_notice is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked; for any input this overload either returns null or
      // throws.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map, such as "layout/other_0", yields 0, the same as a null tag.
    Integer tmpVal = NameToIdHolder.nameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
