/*
 * View contract for replacing, clearing and showing refresh progress on a list.
 */
package net.fenvinex.android.lastmile.common.base;

import java.util.List;

public interface ListView2<T> {

    void setItems(List<T> items);

    void clear();

    void setRefreshing(boolean refreshing);
}
