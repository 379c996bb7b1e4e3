/*
 * Binds one announcement into a list row and reports row clicks through NoticeActionHandler. bind
 * stores the item so that the single click listener set in init always reports the notice
 * currently shown.
 */
package com.melvarel.managerapp.v3.component.notice.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemNoticeBinding
import java.text.SimpleDateFormat
import java.util.Locale
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

class NoticeViewHolder(
    private val binding: ListItemNoticeBinding,
    private val actionHandler: NoticeActionHandler
) : RecyclerView.ViewHolder(binding.root) {

  interface NoticeActionHandler {
    fun onNoticeClick(notice: AnnouncementDto)
  }

  /**
   * Null until the first bind, so clicks before then are ignored.
   */
  private var notice: AnnouncementDto? = null

  init {
    binding.root.setOnClickListener { notice?.let(actionHandler::onNoticeClick) }
  }

  fun bind(notice: AnnouncementDto) {
    this.notice = notice
    binding.titleText.text = notice.title
    // A new formatter is created per bind with the default locale; a null timestamp clears the
    // text.
    binding.dateText.text = notice.timestamp?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(it) }
    // unread notices carry the "new" badge
    binding.newIconView.visibility = if (notice.read == false) View.VISIBLE else View.GONE
  }

  companion object {
    /**
     * Inflates the row without attaching it, leaving attachment to the RecyclerView.
     */
    fun create(inflater: LayoutInflater, parent: ViewGroup, actionHandler: NoticeActionHandler) =
        NoticeViewHolder(ListItemNoticeBinding.inflate(inflater, parent, false), actionHandler)
  }
}
