/*
 * Shows announcements in a load-more list. Each content row is inflated as a NoticeViewHolder and
 * bound to the item at its position. One ActionHandler serves both the row actions and, unless
 * replaced, the load-more callbacks.
 */
package com.melvarel.managerapp.v3.component.notice.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.LoadMoreAdapter
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

class AnnouncementAdapter(
    private val actionHandler: ActionHandler
) : LoadMoreAdapter<AnnouncementDto, Unit>() {
  interface ActionHandler : NoticeViewHolder.NoticeActionHandler, LoadMoreAdapter.OnLoadMoreListener

  /**
   * Starts as the constructor's handler. Setting loadMoreListener replaces only this field, while
   * new rows still receive actionHandler.
   */
  private var itemActions: LoadMoreAdapter.OnLoadMoreListener? = actionHandler

  override var loadMoreListener: LoadMoreAdapter.OnLoadMoreListener?
    get() = itemActions
    set(value) {
      itemActions = value
    }

  override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    super.bindContentViewHolder(holder, position)
    // Only NoticeViewHolder rows get an item; other holder types get just the base binding.
    if (holder is NoticeViewHolder) {
      val item = contents[position]
      holder.bind(item)
    }
  }

  override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return NoticeViewHolder.create(inflater, parent, actionHandler)
  }
}
