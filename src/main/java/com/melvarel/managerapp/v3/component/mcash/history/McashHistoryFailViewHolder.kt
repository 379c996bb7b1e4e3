/*
 * Shows a failed-load row. bind builds a generic load-failure message and, when the throwable maps
 * to a non-empty user message, appends that message on a second line. The retry listener is set
 * once in init rather than in bind because it only calls the handler and does not depend on the
 * bound item.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.McashHistoryFailureItemBinding
import app.error.message.ErrorMessages
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryItem.Failure
import app.ui.component.DebouncedClickListener
import net.fenvinex.android.lastmile.common.common.service.StringProvider

class McashHistoryFailViewHolder(
    private val binding: McashHistoryFailureItemBinding,
    private val actionHandler: RetryActionHandler
) : RecyclerView.ViewHolder(binding.root), StringProvider by StringProvider.createStringProvider(binding.root.context) {

    fun interface RetryActionHandler {
        fun onRetryClick()
    }

    init {
        // Taps pass through DebouncedClickListener before reaching onRetryClick.
        binding.retryButton.setOnClickListener(
            DebouncedClickListener {
                actionHandler.onRetryClick()
                true
            }
        )
    }

    fun bind(item: Failure) {
        val throwable = item.throwable
        var errorMessage = getString(R.string.failed_to_load_data)
        val message = ErrorMessages.toUserMessage(binding.root.context, throwable)
        // A null or empty mapped message leaves only the generic text. Otherwise the result is the
        // generic line, a newline, and then the mapped message.
        if (!TextUtils.isEmpty(message)) {
            errorMessage = String.format("%s\n%s", errorMessage, message)
        }
        binding.errorText.text = errorMessage
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, actionHandler: RetryActionHandler) =
            McashHistoryFailViewHolder(
                McashHistoryFailureItemBinding.inflate(inflater, parent, false),
                actionHandler
            )
    }
}
