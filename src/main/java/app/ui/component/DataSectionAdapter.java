/*
 * Keeps header, content and footer items in three lists and reports their sizes to SectionAdapter,
 * which lays them out as headers, then contents, then footers. getContents and getFooters return
 * the live lists themselves, not copies. Changes to the content list are reported through
 * updateCallback, which shifts positions by the header count before notifying RecyclerView.
 */
package app.ui.component;

import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;

public abstract class DataSectionAdapter<T, H, F>
    extends SectionAdapter {

  private final ArrayList<H> headers = new ArrayList<H>();
  private final ArrayList<T> contents = new ArrayList<T>();
  private final ArrayList<F> footers = new ArrayList<F>();
  // Forwards changes of the content list, shifted past the headers.
  private final ListUpdateCallback updateCallback = new ListUpdateCallback() {

    // With 2 headers, content index 0 becomes adapter position 2 and content index 3 becomes
    // adapter position 5.
    private int toAdapterPosition(int pos) {
      return getHeaderCount() + pos;
    }

    @Override
    public void onInserted(int position, int count) {
      notifyItemRangeInserted(toAdapterPosition(position), count);
    }

    @Override
    public void onRemoved(int position, int count) {
      notifyItemRangeRemoved(toAdapterPosition(position), count);
    }

    @Override
    public void onMoved(int from, int to) {
      // Both ends of a move are shifted, since the headers sit before every content row.
      notifyItemMoved(toAdapterPosition(from), toAdapterPosition(to));
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
      notifyItemRangeChanged(toAdapterPosition(position), count, payload);
    }
  };

  public final ArrayList<F> getFooters() {
    return footers;
  }

  public final ArrayList<T> getContents() {
    return contents;
  }

  public final ListUpdateCallback getUpdateCallback() {
    return updateCallback;
  }

  @Override
  public int getHeaderCount() {
    return headers.size();
  }

  @Override
  public int getContentCount() {
    return getContents().size();
  }

  @Override
  public int getFooterCount() {
    return footers.size();
  }
}
