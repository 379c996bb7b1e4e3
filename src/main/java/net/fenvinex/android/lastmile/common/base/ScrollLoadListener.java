/*
 * Endless-scroll trigger for a LinearLayoutManager list. On a downward scroll, once the item count
 * has grown since the last request, it calls the listener when the end of the list comes within
 * visibleThreshold items. It then waits for the count to grow again before it asks again. For
 * example, with 20 items, 8 on screen and the first visible at position 8: 20 - 8 = 12, which is
 * at most 8 + 5, so it loads. reset() starts it over for a new list.
 */
package net.fenvinex.android.lastmile.common.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLoadListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    /**
     * Starts as true, so nothing is requested until the first items arrive and the count grows
     * past 0.
     */
    private boolean loading = true;
    private int visibleThreshold = 5;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private final LinearLayoutManager layoutManager;
    private final Action listener;

    public ScrollLoadListener(LinearLayoutManager layoutManager, Action listener) {
        super();
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only downward scrolls (dy > 0) can trigger a load.
        if (dy > 0) {
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // If a load adds no items, the count never passes previousTotal, so no further request
            // is made until reset().
            if (loading && (totalItemCount > previousTotal)) {
                loading = false;
                previousTotal = totalItemCount;
            }
            // Request more once the end of the list comes within visibleThreshold items.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {

                if (listener != null) {
                    listener.call();
                }
                // Set after the call, so a second scroll event cannot request again before the new
                // items land.
                loading = true;
            }
        }
    }

    /**
     * Call this when the list is cleared; otherwise a new, shorter list would never pass the old
     * previousTotal.
     */
    public void reset() {
        loading = true;
        previousTotal = 0;
    }
}
