/*
 * Keeps an mcash history filter and the period buttons, status checkboxes and type checkboxes of a
 * McashHistoryFilterBinding in step, in both directions. A user toggle fires one of the
 * checked-change listeners. The listener builds a new filter with copy and assigns it to filter,
 * and the setter then refreshes the affected view groups. Every update method detaches its group's
 * listeners before setting isChecked and reattaches them afterwards, so changes made in code don't
 * feed back into the listeners. Clicks on the start and end date texts switch the period to manual
 * and pass the current filter to the FilterActionHandler.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.widget.CompoundButton
import app.ui.binding.McashHistoryFilterBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryFilter.McashFilterPeriod
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

/**
 * _filter seeds the backing field directly, so the setter does not run for it; init fills the
 * views instead.
 */
class McashHistoryFilterController(
  val binding: McashHistoryFilterBinding,
  private val actionHandler: FilterActionHandler,
  _filter: McashHistoryFilter,
) {

  // Only the view groups whose part of the filter was replaced get refreshed.
  var filter: McashHistoryFilter = _filter
    set(value) {
      val oldValue = field
      // This is an identity check. Assigning the same instance does nothing, while a new copy with
      // equal content still goes through the refresh checks below.
      if (oldValue !== value) {
        field = value

        // These compare sub-objects by reference. copy keeps the references of unchanged fields,
        // so a copy that only replaces period leaves the status and type checkboxes untouched.
        if (oldValue.period !== value.period) {
          updatePeriodViews(value.period)
        }

        if (oldValue.entryStatuses !== value.entryStatuses) {
          updateStatusCheckBoxes(value.entryStatuses)
        }

        if (oldValue.entryMainCategories !== value.entryMainCategories) {
          updateTypeCheckBoxes(value.entryMainCategories)
        }
      }
    }

  /**
   * Only the button being checked is handled; the matching uncheck event of the previously checked
   * button is ignored.
   */
  private val periodListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
    if (isChecked) {
      val currentFilter = filter
      val currentPeriod = currentFilter.period
      val newPeriod = when (buttonView.id) {
        R.id.periodOneWeekButton -> {
          // If the current period already has the tapped kind, it is kept with its dates.
          // Otherwise a new period of that kind is anchored at the current moment.
          currentPeriod as? McashFilterPeriod.OneWeekPeriod
            ?: McashFilterPeriod.OneWeekPeriod(Date())
        }

        R.id.periodOneMonthButton -> {
          currentPeriod as? McashFilterPeriod.OneMonthPeriod
            ?: McashFilterPeriod.OneMonthPeriod(Date())
        }

        R.id.periodThreeMonthButton -> {
          currentPeriod as? McashFilterPeriod.ThreeMonthPeriod
            ?: McashFilterPeriod.ThreeMonthPeriod(Date())
        }

        R.id.periodManualButton -> {
          currentPeriod as? McashFilterPeriod.ManualPeriod
            ?: McashFilterPeriod.ManualPeriod(currentPeriod.startDate, currentPeriod.endDate)
        }

        else -> currentPeriod
      }
      // Re-tapping the current kind returns the same instance, and nothing is updated.
      if (newPeriod !== currentPeriod) {
        filter = filter.copy(
          period = newPeriod
        )
        updatePeriodViews(newPeriod)
      }
    }
  }

  /**
   * Checking selects every McashEntryStatusDto value and unchecking clears the selection. The all
   * box in updateStatusCheckBoxes is compared against defaultEntryStatuses instead.
   */
  private val allStatusListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
    val currentFilter = filter
    val newStatuses = if (isChecked) {
      McashEntryStatusDto.values().toSet()
    } else {
      emptySet()
    }
    // Structural equality, so a toggle that yields the same content is a no-op.
    if (currentFilter.entryStatuses != newStatuses) {
      filter = filter.copy(
        entryStatuses = newStatuses
      )
      updateStatusCheckBoxes(newStatuses)
    }
  }

  /**
   * Relies on the status tags assigned in init; a checkbox without a McashEntryStatusDto tag is
   * ignored.
   */
  private val statusListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
    if (buttonView is CheckBox) {
      val status = buttonView.tag as? McashEntryStatusDto
      if (status != null) {
        val currentFilter = filter
        // Working on a copy leaves the current filter's set unmodified. It also gives the new
        // filter a new set instance, which the setter's reference check treats as a change.
        val entryStatuses = currentFilter.entryStatuses.toMutableSet()
        if (isChecked) {
          entryStatuses.add(status)
        } else {
          entryStatuses.remove(status)
        }
        // Adding a status already present, or removing one that is absent, leaves the set equal,
        // so the filter is kept.
        if (entryStatuses != currentFilter.entryStatuses) {
          filter = filter.copy(
            entryStatuses = entryStatuses
          )
          // Also recomputes the all box. For example, unchecking PENDING when the set equalled the
          // defaults unchecks the all box without firing allStatusListener.
          updateStatusCheckBoxes(entryStatuses)
        }
      }
    }
  }

  /**
   * Checking selects defaultMainCategories rather than every enum value; unchecking clears the
   * categories.
   */
  private val allTypeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
    val currentFilter = filter
    val newMainCategories = if (isChecked) {
      McashHistoryFilter.defaultMainCategories
    } else {
      emptySet()
    }
    if (currentFilter.entryMainCategories != newMainCategories) {
      filter = filter.copy(
        entryMainCategories = newMainCategories
      )
      updateTypeCheckBoxes(newMainCategories)
    }
  }

  /**
   * Same flow as statusListener, keyed by the McashMainCategoryDto tags assigned in init.
   */
  private val typeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
    if (buttonView is CheckBox) {
      val category = buttonView.tag as? McashMainCategoryDto
      if (category != null) {
        val currentFilter = filter
        val entryMainCategories = currentFilter.entryMainCategories.toMutableSet()
        if (isChecked) {
          entryMainCategories.add(category)
        } else {
          entryMainCategories.remove(category)
        }
        if (entryMainCategories != currentFilter.entryMainCategories) {
          filter = filter.copy(
            entryMainCategories = entryMainCategories
          )
          updateTypeCheckBoxes(entryMainCategories)
        }
      }
    }
  }

  /**
   * Tags must be set before any listener is attached, because the listeners read the tag to learn
   * which value a checkbox stands for.
   */
  init {
    binding.statusCompletedCheckBox.tag = McashEntryStatusDto.COMPLETED
    binding.statusProcessingCheckBox.tag = McashEntryStatusDto.PROCESSING
    binding.statusProcessingDelayedCheckBox.tag = McashEntryStatusDto.PROCESSING_DELAYED
    binding.statusPendingCheckBox.tag = McashEntryStatusDto.PENDING

    binding.typeMcashTransactionCheckBox.tag = McashMainCategoryDto.MCASH_TRANSACTION
    binding.typeDeliveryFeeCheckBox.tag = McashMainCategoryDto.DELIVERY_FEE
    binding.typeClientChargeCheckBox.tag = McashMainCategoryDto.CLIENT_CHARGE
    binding.typeCancelOrderFeeCheckBox.tag = McashMainCategoryDto.CANCEL_ORDER_FEE
    binding.typeLeaseCheckBox.tag = McashMainCategoryDto.LEASE
    binding.typeRentalCheckBox.tag = McashMainCategoryDto.RENTAL
    binding.typeStationFeeCheckBox.tag = McashMainCategoryDto.STATION_FEE
    binding.typeCompensationCheckBox.tag = McashMainCategoryDto.COMPENSATION_FOR_DAMAGES
    binding.typeFineCheckBox.tag = McashMainCategoryDto.FINE
    binding.typePostAdjustmentCheckBox.tag = McashMainCategoryDto.POST_ADJUSTMENT
    binding.typeGiveUpOrderCheckBox.tag = McashMainCategoryDto.GIVE_UP_ORDER_FEE
    binding.typeEtcCheckBox.tag = McashMainCategoryDto.ETC

    // No listeners are attached before these calls; each update method attaches its group's
    // listeners as its last step.
    updatePeriodViews(filter.period)
    updateStatusCheckBoxes(filter.entryStatuses)
    updateTypeCheckBoxes(filter.entryMainCategories)

    binding.periodStartText.setOnClickListener(DebouncedClickListener {
      val currentFilter = filter
      if (currentFilter.period !is McashFilterPeriod.ManualPeriod) {
        // This assignment fires periodListener, which replaces the period with a ManualPeriod over
        // the same dates before the handler below is called. currentFilter still holds the value
        // read before that switch.
        binding.periodManualButton.isChecked = true
      }
      actionHandler.onPeriodStartClicked(this@McashHistoryFilterController, currentFilter)
      true
    })

    binding.periodEndText.setOnClickListener(DebouncedClickListener {
      val currentFilter = filter
      if (currentFilter.period !is McashFilterPeriod.ManualPeriod) {
        binding.periodManualButton.isChecked = true
      }
      actionHandler.onPeriodEndClicked(this@McashHistoryFilterController, currentFilter)
      true
    })
  }

  /**
   * Listeners are detached first, because setting isChecked with them attached would run
   * typeListener or allTypeListener and rebuild the filter in the middle of the update.
   */
  private fun updateTypeCheckBoxes(entryMainCategories: Set<McashMainCategoryDto>) {
    binding.allTypeCheckBox.setOnCheckedChangeListener(null)

    binding.typeMcashTransactionCheckBox.setOnCheckedChangeListener(null)
    binding.typeDeliveryFeeCheckBox.setOnCheckedChangeListener(null)
    binding.typeClientChargeCheckBox.setOnCheckedChangeListener(null)
    binding.typeCancelOrderFeeCheckBox.setOnCheckedChangeListener(null)
    binding.typeLeaseCheckBox.setOnCheckedChangeListener(null)
    binding.typeRentalCheckBox.setOnCheckedChangeListener(null)
    binding.typeStationFeeCheckBox.setOnCheckedChangeListener(null)
    binding.typeCompensationCheckBox.setOnCheckedChangeListener(null)
    binding.typeFineCheckBox.setOnCheckedChangeListener(null)
    binding.typePostAdjustmentCheckBox.setOnCheckedChangeListener(null)
    binding.typeGiveUpOrderCheckBox.setOnCheckedChangeListener(null)
    binding.typeEtcCheckBox.setOnCheckedChangeListener(null)

    binding.typeMcashTransactionCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.MCASH_TRANSACTION)
    binding.typeDeliveryFeeCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.DELIVERY_FEE)
    binding.typeClientChargeCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.CLIENT_CHARGE)
    binding.typeCancelOrderFeeCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.CANCEL_ORDER_FEE)
    binding.typeLeaseCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.LEASE)
    binding.typeRentalCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.RENTAL)
    binding.typeStationFeeCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.STATION_FEE)
    binding.typeCompensationCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.COMPENSATION_FOR_DAMAGES)
    binding.typeFineCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.FINE)
    binding.typePostAdjustmentCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.POST_ADJUSTMENT)
    binding.typeGiveUpOrderCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.GIVE_UP_ORDER_FEE)
    binding.typeEtcCheckBox.isChecked = entryMainCategories.contains(McashMainCategoryDto.ETC)

    // The all box is checked only when the set equals defaultMainCategories exactly; a subset or a
    // set with extra categories leaves it unchecked.
    binding.allTypeCheckBox.isChecked = entryMainCategories == McashHistoryFilter.defaultMainCategories

    binding.allTypeCheckBox.setOnCheckedChangeListener(allTypeListener)

    binding.typeMcashTransactionCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeDeliveryFeeCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeClientChargeCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeCancelOrderFeeCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeLeaseCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeRentalCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeStationFeeCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeCompensationCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeFineCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typePostAdjustmentCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeGiveUpOrderCheckBox.setOnCheckedChangeListener(typeListener)
    binding.typeEtcCheckBox.setOnCheckedChangeListener(typeListener)
  }

  /**
   * Each button is checked by the period's subtype, and the date texts show the period's start and
   * end whatever the kind.
   */
  private fun updatePeriodViews(period: McashFilterPeriod) {
    binding.periodOneWeekButton.setOnCheckedChangeListener(null)
    binding.periodOneMonthButton.setOnCheckedChangeListener(null)
    binding.periodThreeMonthButton.setOnCheckedChangeListener(null)
    binding.periodManualButton.setOnCheckedChangeListener(null)

    binding.periodOneWeekButton.isChecked = period is McashFilterPeriod.OneWeekPeriod
    binding.periodOneMonthButton.isChecked = period is McashFilterPeriod.OneMonthPeriod
    binding.periodThreeMonthButton.isChecked = period is McashFilterPeriod.ThreeMonthPeriod
    binding.periodManualButton.isChecked = period is McashFilterPeriod.ManualPeriod
    // The format is a four-digit year, two-digit month and two-digit day separated by dots.
    binding.periodStartText.text = DATE_FORMAT.format(period.startDate)
    binding.periodEndText.text = DATE_FORMAT.format(period.endDate)

    binding.periodOneWeekButton.setOnCheckedChangeListener(periodListener)
    binding.periodOneMonthButton.setOnCheckedChangeListener(periodListener)
    binding.periodThreeMonthButton.setOnCheckedChangeListener(periodListener)
    binding.periodManualButton.setOnCheckedChangeListener(periodListener)
  }

  /**
   * Same detach, set and reattach order as updateTypeCheckBoxes, so setting isChecked here never
   * re-enters statusListener or allStatusListener.
   */
  private fun updateStatusCheckBoxes(entryStatuses: Set<McashEntryStatusDto>) {
    binding.allStatusCheckBox.setOnCheckedChangeListener(null)

    binding.statusCompletedCheckBox.setOnCheckedChangeListener(null)
    binding.statusProcessingCheckBox.setOnCheckedChangeListener(null)
    binding.statusProcessingDelayedCheckBox.setOnCheckedChangeListener(null)
    binding.statusPendingCheckBox.setOnCheckedChangeListener(null)

    binding.statusCompletedCheckBox.isChecked = entryStatuses.contains(McashEntryStatusDto.COMPLETED)
    binding.statusProcessingCheckBox.isChecked = entryStatuses.contains(McashEntryStatusDto.PROCESSING)
    binding.statusProcessingDelayedCheckBox.isChecked = entryStatuses.contains(McashEntryStatusDto.PROCESSING_DELAYED)
    binding.statusPendingCheckBox.isChecked = entryStatuses.contains(McashEntryStatusDto.PENDING)

    // The all box is checked only when the set equals defaultEntryStatuses exactly.
    binding.allStatusCheckBox.isChecked = entryStatuses == McashHistoryFilter.defaultEntryStatuses

    binding.allStatusCheckBox.setOnCheckedChangeListener(allStatusListener)

    binding.statusCompletedCheckBox.setOnCheckedChangeListener(statusListener)
    binding.statusProcessingCheckBox.setOnCheckedChangeListener(statusListener)
    binding.statusProcessingDelayedCheckBox.setOnCheckedChangeListener(statusListener)
    binding.statusPendingCheckBox.setOnCheckedChangeListener(statusListener)
  }

  /**
   * Each callback receives the controller, whose public filter can be assigned to push a chosen
   * period back into the views.
   */
  interface FilterActionHandler {
    fun onPeriodEndClicked(controller: McashHistoryFilterController, filter: McashHistoryFilter)

    fun onPeriodStartClicked(controller: McashHistoryFilterController, filter: McashHistoryFilter)
  }

  companion object {
    /**
     * The locale is captured once, when the companion is initialized, and the annotation
     * suppresses the lint warning about that. The format object is shared by every controller
     * instance.
     */
    @SuppressLint("ConstantLocale")
    private val DATE_FORMAT = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
  }
}
