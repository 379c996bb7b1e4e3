// Stands in for androidx.databinding.DataBinderMapper (androidx.databinding:databinding-runtime, not served here):
// maps a layout id and its inflated views to the binding class made for that layout.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Lacks the library's abstract convertBrIdToString(int).
 */
public abstract class DataBinderMapper {
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

  public abstract int getLayoutId(String tag);

  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
