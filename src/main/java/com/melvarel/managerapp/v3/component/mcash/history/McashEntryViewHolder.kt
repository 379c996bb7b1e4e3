/*
 * Renders one cash-history entry row. bind fills every view from the entry DTO on each call and
 * attaches a long-click listener that passes the DTO to the EntryActionHandler. Nullable enum
 * fields fall back to fixed defaults: no category shows the etc label, no status shows pending,
 * and no entry type is treated as a deposit. Each status or type selects both a string resource
 * and a theme color attribute. The companion's create inflates the row layout without attaching it
 * to the parent, and it holds one time formatter shared by all holders.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.McashHistoryEntryBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryItem.Entry
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

/**
 * StringProvider is delegated to a provider built from the row's context, so getString and
 * getFormattedString resolve resources against that context.
 */
class McashEntryViewHolder(
    private val binding: McashHistoryEntryBinding,
    private val actionHandler: EntryActionHandler
) : RecyclerView.ViewHolder(binding.root),
    StringProvider by StringProvider.createStringProvider(binding.root.context) {

    /**
     * Receives the raw entry DTO on a long press; as a fun interface, callers can supply a lambda.
     */
    fun interface EntryActionHandler {
        fun onEntryLongClick(dto: McashEntryDto)
    }

    /**
     * Call this each time the holder is reused; both steps overwrite all state left by the
     * previous item, including the listener.
     */
    fun bind(item: Entry) {
        bindDetails(item)
        bindLongClickListener(item)
    }

    private fun bindLongClickListener(item: Entry) {
        binding.root.setOnLongClickListener {
            actionHandler.onEntryLongClick(item.entry)
            // Returning true marks the long click as consumed, so the view does no further
            // long-press handling.
            true
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetails(item: Entry) {
        val entryDto = item.entry

        // The time is hidden when createdAt is null, and its text is also set to null so a
        // recycled row shows no stale time.
        binding.timeText.isVisible = entryDto.createdAt != null
        binding.timeText.text = entryDto.createdAt?.let { timeFormat.format(it) }

        binding.correspondingNameText.text = entryDto.correspondingName

        // The divider hides for a null or empty reference number, but the reference text is still
        // assigned, which clears the previous row's value.
        binding.referenceTextDivider.isVisible = !TextUtils.isEmpty(entryDto.referenceNumber)
        binding.referenceText.text = entryDto.referenceNumber

        binding.descriptionText.text = entryDto.description

        // A null category shares the etc branch with ETC, which keeps this when exhaustive without
        // an else.
        val mainCategoryText = when (entryDto.mainCategory) {
            McashMainCategoryDto.DELIVERY_FEE -> R.string.mcash_history_filter_dialog_type_delivery_fee
            McashMainCategoryDto.MCASH_TRANSACTION -> R.string.mcash_history_filter_dialog_type_mcash_transaction
            McashMainCategoryDto.CLIENT_CHARGE -> R.string.mcash_history_filter_dialog_type_client_charge
            McashMainCategoryDto.LEASE -> R.string.mcash_history_filter_dialog_type_lease
            McashMainCategoryDto.RENTAL -> R.string.mcash_history_filter_dialog_type_rental
            McashMainCategoryDto.STATION_FEE -> R.string.mcash_history_filter_dialog_type_station_fee
            McashMainCategoryDto.COMPENSATION_FOR_DAMAGES -> R.string.mcash_history_filter_dialog_type_compensation_for_damages
            McashMainCategoryDto.FINE -> R.string.mcash_history_filter_dialog_type_fine
            McashMainCategoryDto.POST_ADJUSTMENT -> R.string.mcash_history_filter_dialog_type_post_adjustment
            McashMainCategoryDto.GIVE_UP_ORDER_FEE -> R.string.mcash_history_filter_dialog_type_give_up_order
            McashMainCategoryDto.CANCEL_ORDER_FEE -> R.string.mcash_history_filter_dialog_type_cancel_order_fee
            McashMainCategoryDto.ETC, null -> R.string.mcash_history_filter_dialog_type_etc
        }
        binding.mainCategoryText.setText(mainCategoryText)

        val statusText = when (entryDto.status) {
            McashEntryStatusDto.COMPLETED -> R.string.mcash_history_filter_dialog_status_completed
            McashEntryStatusDto.PENDING, null -> R.string.mcash_history_filter_dialog_status_pending
            McashEntryStatusDto.PROCESSING -> R.string.mcash_history_filter_dialog_status_processing
            McashEntryStatusDto.PROCESSING_DELAYED -> R.string.mcash_history_filter_dialog_status_processing_delayed
        }
        binding.statusText.text = getString(statusText)
        // The divider shows for every status except COMPLETED, including null, which is displayed
        // as pending.
        binding.statusDivider.isVisible = entryDto.status != McashEntryStatusDto.COMPLETED

        // Text colors come from theme attributes
        val statusTextColor = TypedValue()
        // With resolveRefs set to true, references are followed so that data holds the final color
        // value; the attribute is looked up in the status text's theme.
        binding.statusText.context.theme.resolveAttribute(
            when (entryDto.status) {
                McashEntryStatusDto.COMPLETED -> R.attr.mcashEntryCompletedStatusTextColor
                McashEntryStatusDto.PENDING, null -> R.attr.mcashEntryPendingStatusTextColor
                McashEntryStatusDto.PROCESSING -> R.attr.mcashEntryProcessingStatusTextColor
                McashEntryStatusDto.PROCESSING_DELAYED -> R.attr.mcashEntryProcessingDelayedStatusTextColor
            },
            statusTextColor,
            true
        )
        binding.statusText.setTextColor(statusTextColor.data)

        // A null entry type is shown as a deposit, with a plus sign and deposit colors.
        val sign = when (entryDto.entryType) {
            McashEntryTypeDto.DEPOSIT, null -> "+"
            McashEntryTypeDto.WITHDRAW -> "-"
        }
        // abs removes any sign the amount carries, so only the prefix shows direction, and a
        // missing amount prints as 0. For example, WITHDRAW with -12345.6 gives "- 12,346" in a
        // locale that groups with commas.
        binding.amountText.text = sign + String.format(" %,.0f", abs(entryDto.amount?.amount ?: 0.0))
        val amountTextColor = TypedValue()
        binding.amountText.context.theme.resolveAttribute(
            when (entryDto.entryType) {
                McashEntryTypeDto.DEPOSIT, null -> R.attr.mcashEntryDepositAmountTextColor
                McashEntryTypeDto.WITHDRAW -> R.attr.mcashEntryWithdrawAmountTextColor
            },
            amountTextColor,
            true
        )
        binding.amountText.setTextColor(amountTextColor.data)
        // The won label uses the same color attribute as the amount so both read as one value.
        val wonTextColor = TypedValue()
        binding.wonText.context.theme.resolveAttribute(
            when (entryDto.entryType) {
                McashEntryTypeDto.DEPOSIT, null -> R.attr.mcashEntryDepositAmountTextColor
                McashEntryTypeDto.WITHDRAW -> R.attr.mcashEntryWithdrawAmountTextColor
            },
            wonTextColor,
            true
        )
        binding.wonText.setTextColor(wonTextColor.data)

        // Visibility is reset on every bind, so a recycled row without tax hides the previous
        // row's tax text.
        binding.withholdingTaxText.isVisible = entryDto.withholdingTax != null
        entryDto.withholdingTax?.let {
            // The tax sign is the reverse of the amount's sign: a deposit with tax 300 reads as
            // -300, and a withdrawal reads as +300.
            val withholdingTaxSign = when (entryDto.entryType) {
                McashEntryTypeDto.DEPOSIT, null -> "-"
                McashEntryTypeDto.WITHDRAW -> "+"
            }
            val formattedWithholdingTax = String.format(
                "%,.0f",
                abs(it.amount)
            )

            binding.withholdingTaxText.text =
                getFormattedString(R.string.mcash_history_withholding_tax, withholdingTaxSign + formattedWithholdingTax)
        }
    }

    companion object Factory {
        /**
         * Created once, using the default locale at that moment, and shared by every holder.
         */
        @SuppressLint("ConstantLocale")
        private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        fun create(inflater: LayoutInflater, parent: ViewGroup, actionHandler: EntryActionHandler) =
            McashEntryViewHolder(
                McashHistoryEntryBinding.inflate(inflater, parent, false),
                actionHandler
            )
    }
}
