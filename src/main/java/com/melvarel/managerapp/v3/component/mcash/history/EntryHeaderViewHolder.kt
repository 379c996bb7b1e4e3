/*
 * Renders a date header for history entries and, when the header is marked processing, appends a
 * processing label drawn in gray. setHeader is the entry point and rebinds only when the header
 * changes. The date format is created lazily from a string resource on the first bind.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.os.Build
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.McashHistoryEntryHeaderBinding
import com.melvarel.managerapp.R
import net.fenvinex.android.lastmile.common.common.service.StringProvider

import java.text.SimpleDateFormat
import java.util.Locale

class EntryHeaderViewHolder(
  val binding: McashHistoryEntryHeaderBinding
) : RecyclerView.ViewHolder(binding.root),
  StringProvider by StringProvider.createStringProvider(binding.root.context) {

  /**
   * Built once, on the first bind, with the locale that is current at that moment.
   */
  private val dateFormat: SimpleDateFormat by lazy {
    SimpleDateFormat(getString(R.string.mcash_history_date_format), Locale.getDefault())
  }

  private var header: McashHistoryItem.EntryHeader? = null

  private fun bindHeader(header: McashHistoryItem.EntryHeader) {
    val dateString = dateFormat.format(header.date)

    val text = if (header.processing) {
      val processingGroup = getString(R.string.mcash_history_processing_group)
      val processingHighlightedDate = "$dateString $processingGroup"

      val startIndex = processingHighlightedDate.indexOf(processingGroup)
      val endIndex = startIndex + processingGroup.length

      // Resolve the gray text color from the theme attribute
      val color = binding.root.context.run {
        val typedValue = TypedValue().also { typedValue ->
          theme.resolveAttribute(R.attr.mcashEntryDateGrayTextColor, typedValue, true)
        }
        // A resourceId of 0 means the attribute held a literal color in data; otherwise it names a
        // color resource that has to be resolved.
        if (typedValue.resourceId == 0) typedValue.data else ContextCompat.getColor(this, typedValue.resourceId)
      }

      val htmlString = if (startIndex > -1 && endIndex > -1) {
        // Masks off the alpha byte so the font tag gets six hex digits: 0xFF808080 becomes
        // #808080.
        val colorHex = "#%06X".format(0xFFFFFF and color)
        "${processingHighlightedDate.substring(0, startIndex)}<font color=\"$colorHex\">" +
          "${processingHighlightedDate.substring(startIndex, endIndex)}</font>" +
          processingHighlightedDate.substring(endIndex)
      } else {
        processingHighlightedDate
      }

      // API 24 and later take a mode flag; older releases only have the single-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT)
      } else {
        Html.fromHtml(htmlString)
      }
    } else {
      dateString
    }
    binding.text.text = text
  }

  fun setHeader(header: McashHistoryItem.EntryHeader?) {
    // Equal data-class headers skip rebinding; a null header is stored but leaves the previous
    // text on screen.
    if (this.header != header) {
      this.header = header
      header?.let { bindHeader(it) }
    }
  }

  companion object {
    fun create(inflater: LayoutInflater, parent: ViewGroup): EntryHeaderViewHolder =
      EntryHeaderViewHolder(McashHistoryEntryHeaderBinding.inflate(inflater, parent, false))
  }
}
