/*
 * Shows a deposit summary row: the deposited amount, plus a pending amount and its divider only
 * when pending is above zero. Clicks on the transaction button go to the ActionHandler passed in
 * at construction. Strings come from a StringProvider built from the row's context.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ListItemMcashHistoryDepositBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import net.fenvinex.android.lastmile.common.common.service.StringProvider

class DepositViewHolder(
  private val binding: ListItemMcashHistoryDepositBinding,
  private val actionHandler: ActionHandler
) : RecyclerView.ViewHolder(binding.root), StringProvider by StringProvider.createStringProvider(binding.root.context) {

  companion object {
    fun create(inflater: LayoutInflater, parent: ViewGroup, actionHandler: ActionHandler): DepositViewHolder =
      DepositViewHolder(
        binding = ListItemMcashHistoryDepositBinding.inflate(inflater, parent, false),
        actionHandler = actionHandler
      )
  }

  interface ActionHandler {
    fun onTransactionClick()
  }

  init {
    binding.mcashTransactionButton.setOnClickListener(
      DebouncedClickListener {
        actionHandler.onTransactionClick()
        true
      }
    )
  }

  @SuppressLint("SetTextI18n")
  fun bindDeposit(item: McashHistoryItem.Deposit) {
    // The format adds grouping separators, shows no decimals and rounds, so a deposit of 12345.6
    // shows as 12,346 followed by the won string.
    binding.depositMcashAmountText.text = "%,.0f%s".format(
      item.deposit,
      getString(R.string.won)
    )
    binding.pendingMcashAmountText.text = "- %,.0f%s".format(
      item.pending,
      getString(R.string.won)
    )
    // A pending of zero or less hides both the divider and the pending frame, but the pending text
    // is still set.
    binding.mcashTypeDivider.visibility = if (item.pending > 0) View.VISIBLE else View.GONE
    binding.pendingMcashFrame.visibility = if (item.pending > 0) View.VISIBLE else View.GONE
  }
}
