/*
 * Lets the user edit a McashHistoryFilter in a dialog and passes an accepted filter to the parent
 * fragment. The companion show() creates the fragment, hands it the DialogManager and stores the
 * filter in its arguments. onCreate reads the filter back, and onCreateDialog wraps the inflated
 * binding in a McashHistoryFilterController that holds the filter while it is edited. Tapping a
 * period field opens a date picker that writes the chosen range into the controller. On Apply the
 * filter is validated, and a failure shows a toast and leaves the dialog open.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.McashHistoryFilterBinding
import app.error.message.ViewBindingException
import app.calendar.model.DateRange
import app.ui.component.DebouncedClickListener
import ui.dateperiod.CommonAlertDialog
import ui.dateperiod.DatePeriodSelectorDialog
import app.text.AppUtils
import base.android.kit.util.common.view.helper.DateUtils
import com.melvarel.managerapp.R
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.BaseFragment
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import java.util.Calendar
import java.util.Date

class HistoryFilterDialog : BaseFragment() {

  /**
   * Set in onCreateDialog and cleared in onDestroyView; requireBinding throws ViewBindingException
   * while it is null.
   */
  private var binding: McashHistoryFilterBinding? = null
  /**
   * Assigned in onCreate from the arguments, so it must only be read after onCreate has run.
   */
  private lateinit var filter: McashHistoryFilter
  /**
   * Set only through setDialogManager and not kept in the arguments; while it is null,
   * openDatePicker shows nothing.
   */
  private var dialogManager: DialogManager? = null

  /**
   * Both handlers do the same thing. The picker starts from the current period, and the
   * controller's filter becomes a copy of the passed filter with a ManualPeriod of the picked
   * dates.
   */
  private val filterCallback = object : McashHistoryFilterController.FilterActionHandler {
    override fun onPeriodEndClicked(viewHolder: McashHistoryFilterController, filter: McashHistoryFilter) {
      openDatePicker(startDate = filter.period.startDate, endDate = filter.period.endDate) { selectedStartDate, selectedEndDate ->
        viewHolder.filter = filter.copy(
          period = McashHistoryFilter.McashFilterPeriod.ManualPeriod(selectedStartDate, selectedEndDate),
        )
      }
    }

    override fun onPeriodStartClicked(viewHolder: McashHistoryFilterController, filter: McashHistoryFilter) {
      openDatePicker(startDate = filter.period.startDate, endDate = filter.period.endDate) { selectedStartDate, selectedEndDate ->
        viewHolder.filter = filter.copy(
          period = McashHistoryFilter.McashFilterPeriod.ManualPeriod(selectedStartDate, selectedEndDate),
        )
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireNotNull throws IllegalArgumentException when the arguments lack FILTER_ARG, so the
    // fragment has to be created through show().
    filter = requireNotNull(arguments?.getParcelable<FilterArgs>(FILTER_ARG)).filter
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    binding = McashHistoryFilterBinding.inflate(LayoutInflater.from(requireContext()), null, false)
    val filterController = McashHistoryFilterController(requireBinding(), filterCallback, filter)
    val dialog = CommonAlertDialog.build(requireContext()) {
      setView(filterController.binding.root)
      setPositiveButton(R.string.mcash_history_filter_dialog_apply)
      setNegativeButton(R.string.mcash_history_filter_dialog_close)
    }
    // The Apply listener is attached once the dialog is shown, when getButton can return the
    // button. dismiss is called only after the filter passes validation, so an invalid filter
    // keeps the dialog open.
    dialog.setOnShowListener {
      val btnSubmit = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
      btnSubmit?.setOnClickListener(
        DebouncedClickListener {
          val result = filterController.filter
          if (isFilterValid(result)) {
            (parentFragment as? FilterResultListener)?.onFilterSelected(result)
            dialog.dismiss()
          }
          true
        },
      )
    }
    return dialog
  }

  private fun requireBinding(): McashHistoryFilterBinding {
    return binding ?: throw ViewBindingException()
  }

  private fun openDatePicker(startDate: Date, endDate: Date, onSelected: (Date, Date) -> Unit) {
    dialogManager?.showDialog(
      dialog = DatePeriodSelectorDialog.build(requireContext()) {
        setListener(
          object : DatePeriodSelectorDialog.OnPeriodSelectedListener {
            // A period change reported by the picker shows the too-long message with the picker's
            // maxSelectableDays, and the range itself is not kept.
            override fun onPeriodChanged(startDate: Date, endDate: Date, maxSelectableDays: Int) {
              showMessageOn(this@HistoryFilterDialog, getString(R.string.mcash_history_filter_max_duration_exceed, maxSelectableDays))
            }

            override fun onPeriodSelected(startDate: Date, endDate: Date) {
              onSelected(startDate, endDate)
            }
          },
        )
        // The picker starts at the current period, limits ranges to MAX_DURATION and receives the
        // present moment as its end date.
        setPeriod(startDate, endDate)
        setSelectType(DateRange.DefaultSelectType(MAX_DURATION))
        setEndDate(Calendar.getInstance().time)
      },
    )
  }

  // Shows a toast with the given string resource in the fragment's context
  private fun showMessageOn(fragment: Fragment, messageResId: Int) {
    AppUtils.showToastRes(fragment.requireContext(), LayoutInflater.from(fragment.requireContext()), messageResId)
  }

  // Shows a toast with the given text in the fragment's context
  private fun showMessageOn(fragment: Fragment, message: String) {
    AppUtils.showToastText(fragment.requireContext(), LayoutInflater.from(fragment.requireContext()), message)
  }

  /**
   * On failure this shows a toast and throws instead of returning, and isFilterValid turns both
   * exceptions into false. Both dates are cut to the start of their day, so the time of day does
   * not count. Comparing start with the end of endDate's day lets a same-day range pass.
   */
  private fun checkDateRange(startDate: Date, endDate: Date) {
    val start = DateUtils.startOfDay(startDate)
    val end = DateUtils.startOfDay(endDate)

    // start of startDate should be before end of endDate
    if (start.after(DateUtils.endOfDay(endDate))) {
      showMessageOn(this, R.string.mcash_history_filter_start_date_after_end_date)
      throw InvalidDateRangeException()
    }

    // check duration, e.g. 1 day, 92 days
    val duration = ((end.time - start.time) / 1000 / 60 / 60 / 24) + 1
    if (duration > MAX_DURATION) {
      showMessageOn(this, getString(R.string.mcash_history_filter_max_duration_exceed, MAX_DURATION))
      throw MaxDurationExceededException()
    }
  }

  /**
   * The checks run in this order: statuses, then categories, then dates. They stop at the first
   * failure, so only one toast is shown, and any exception from checkDateRange yields false.
   */
  private fun isFilterValid(filter: McashHistoryFilter): Boolean {
    return when {
      filter.entryStatuses.isEmpty() -> {
        showMessageOn(this, R.string.mcash_history_filter_empty_status_filter)
        false
      }

      filter.entryMainCategories.isEmpty() -> {
        showMessageOn(this, R.string.mcash_history_filter_empty_category_filter)
        false
      }

      else -> {
        try {
          checkDateRange(filter.period.startDate, filter.period.endDate)
          // return true only if date check passes
          true
        } catch (e: Exception) {
          false
        }
      }
    }
  }

  fun setDialogManager(manager: DialogManager?) {
    dialogManager = manager
  }

  /**
   * These exceptions carry checkDateRange failures to isFilterValid, which catches them.
   */
  private class InvalidDateRangeException : Exception()
  private class MaxDurationExceededException : Exception()

  interface FilterResultListener {
    fun onFilterSelected(filter: McashHistoryFilter)
  }

  companion object {
    private const val FILTER_ARG = "args"
    private const val DIALOG_TAG = "McashHistoryFilterDialog"
    /**
     * Inclusive day limit, shared by the picker's selection type and by checkDateRange.
     */
    private const val MAX_DURATION = 92

    fun show(
      fragmentManager: FragmentManager,
      dialogManager: DialogManager,
      filter: McashHistoryFilter,
    ) {
      // If a fragment with this tag is already found, the call returns without adding a second
      // dialog.
      if (fragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
        return
      }

      val transaction = fragmentManager.beginTransaction()
      transaction.addToBackStack(null)

      val dialog = HistoryFilterDialog()
      dialog.setDialogManager(dialogManager)
      dialog.arguments = bundleOf(FILTER_ARG to FilterArgs(filter = filter))
      dialog.show(transaction, DIALOG_TAG)
    }
  }

  /**
   * Wraps the filter so it can go into the arguments Bundle as a Parcelable.
   */
  @Parcelize
  data class FilterArgs(val filter: McashHistoryFilter) : Parcelable
}
