/*
 * Splits a RecyclerView list into three sections, headers, contents and footers, whose sizes
 * subclasses report. getItemViewType packs the section and a sub type chosen by the subclass into
 * one int. onCreateViewHolder unpacks that int to pick a create method. onBindViewHolder unpacks
 * it again to pick a bind method and to turn the adapter position into an index inside that
 * section.
 */
package app.ui.component;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.NotImplementedError;

public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Headers keep the raw position because they start at 0; contents subtract the header count,
    // and footers subtract both counts. With 2 headers and 3 contents, position 4 binds content 2
    // and position 5 binds footer 0.
    switch (getItemViewType(position) % 3) {
      case 0:
        bindContentViewHolder(holder, position - getHeaderCount());
        break;
      case 1:
        bindHeaderViewHolder(holder, position);
        break;
      case 2:
        bindFooterViewHolder(holder, position - getHeaderCount() - getContentCount());
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // For viewType 7, 7 % 3 = 1 selects a header holder, and its sub type is 7 / 3 = 2.
    int subViewType = viewType / 3;
    switch (viewType % 3) {
      case 0:
        return createContentViewHolder(parent, subViewType);
      case 1:
        return createHeaderViewHolder(parent, subViewType);
      case 2:
        return createFooterViewHolder(parent, subViewType);
    }
    // Reached only when viewType % 3 is negative, which a negative sub type from a get*ViewType
    // override would produce.
    throw new UnsupportedOperationException("Not reach");
  }

  @Override
  public int getItemCount() {
    return getHeaderCount() + getContentCount() + getFooterCount();
  }

  // The section is stored in viewType % 3 (0 content, 1 header, 2 footer), the sub type in viewType / 3.
  @Override
  public int getItemViewType(int position) {
    int headerCount = getHeaderCount();
    int contentCount = getContentCount();
    if (position < headerCount) {
      return getHeaderViewType(position) * 3 + 1;
    } else if (position >= headerCount + contentCount) {
      return getFooterViewType(position - headerCount - contentCount) * 3 + 2;
    } else {
      return getContentViewType(position - headerCount) * 3 + 0;
    }
  }

  public abstract int getHeaderCount();

  public abstract int getContentCount();

  public abstract int getFooterCount();

  /**
   * Sub types must stay non-negative for the % 3 decoding to land on one of the three sections.
   */
  public int getHeaderViewType(int sectionIndex) { return 0; }

  /**
   * Receives the index inside the content list, with the header count already subtracted, not the
   * adapter position.
   */
  public int getContentViewType(int position) { return 0; }

  public int getFooterViewType(int sectionIndex) { return 0; }

  public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
    throw new NotImplementedError();
  }

  public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

  public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
    throw new NotImplementedError();
  }

  public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {}

  public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {}

  public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {}
}
