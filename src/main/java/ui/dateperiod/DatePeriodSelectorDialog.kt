/*
 * Shows a dialog where the user picks a start and end date on a selectable calendar, then reports
 * the chosen period to a listener when it is confirmed. Each setting lives in a private field, and
 * update methods copy it into the views. These methods do nothing until the `attached` flag says
 * the layout has been inflated, so values set earlier are stored and shown later by
 * `refreshViews`. The Builder collects settings in `DialogParams`, and `apply` passes them through
 * the dialog's setters. Calendar callbacks rewrite `selectedPeriod` and refresh the date texts and
 * the positive button, which dismisses the dialog only when both ends are set.
 */
package ui.dateperiod

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.calendar.listener.SelectionListener
import app.calendar.model.CalendarDate
import app.calendar.model.DateRange
import app.calendar.model.SelectedDates
import app.res.ids.ViewIds
import com.melvarel.managerapp.R
import java.text.SimpleDateFormat
import java.util.Date
import net.fenvinex.android.component.calendar.view.calendar.SelectableCalendarView

/**
 * When no theme is given, the constructor uses the theme named by the context's theme attribute,
 * or a fixed style if that attribute is not set.
 */
open class DatePeriodSelectorDialog constructor(
    context: Context,
    themeId: Int = resolveDefaultThemeId(context)
) : AppCompatDialog(context, themeId) {

    /**
     * `onPeriodSelected` fires from the positive button with both dates non-null.
     * `onPeriodChanged` forwards calendar drags together with the calendar's position value.
     */
    interface OnPeriodSelectedListener {

        fun onPeriodSelected(startDate: Date, endDate: Date)

        fun onPeriodChanged(startDate: Date, endDate: Date, position: Int)
    }

    /**
     * Holds a button's label and an optional callback. A null callback still lets the click
     * dismiss the dialog.
     */
    private data class ButtonInfo(
        val name: CharSequence?,
        val listener: ((DialogInterface, Int) -> Unit)?
    )

    // Holds the builder's settings until they are applied to a dialog
    private class DialogParams(
        val context: Context
    ) {

        var title: String? = null
        var message: CharSequence? = null

        var positiveButton: ButtonInfo? = null
        var negativeButton: ButtonInfo? = null

        var cancelable = true
        var cancelListener: ((DialogInterface) -> Unit)? = null
        var dismissListener: ((DialogInterface) -> Unit)? = null

        var startLabel: CharSequence? = null
        var endLabel: CharSequence? = null
        var listener: OnPeriodSelectedListener? = null
        var selectType: DateRange = DateRange.DefaultSelectType()
        var startDate: Date? = null
        var endDate: Date? = null
        /**
         * A pair of nulls means nothing is selected yet.
         */
        var selectedPeriod: Pair<Date?, Date?> = Pair(null, null)

        /**
         * This runs before the dialog is shown, while `attached` is false, so each setter only
         * stores its value and `onCreate` displays it later. Labels are replaced only when
         * non-null, so the string-resource defaults survive. Title and message are always passed
         * on, even when null.
         */
        fun apply(dialog: DatePeriodSelectorDialog) {
            dialog.setTitle(title)
            dialog.setMessage(message)

            positiveButton?.run { dialog.setButton(DialogInterface.BUTTON_POSITIVE, name, listener) }
            negativeButton?.run { dialog.setButton(DialogInterface.BUTTON_NEGATIVE, name, listener) }

            startLabel?.run { dialog.setStartLabel(this) }
            endLabel?.run { dialog.setEndLabel(this) }

            dialog.setListener(listener)
            dialog.setSelectType(selectType)
            dialog.setStartDate(startDate)
            dialog.setEndDate(endDate)
            dialog.setSelectedPeriod(selectedPeriod)

            dialog.setCancelable(cancelable)
            // Touch-outside cancelling is switched on only for cancelable dialogs.
            if (cancelable) dialog.setCanceledOnTouchOutside(true)
            // A null callback passes null, which leaves the dialog with no cancel or dismiss
            // listener.
            dialog.setOnCancelListener(cancelListener?.let { DialogCancelListener(it) })
            dialog.setOnDismissListener(dismissListener?.let { DialogDismissListener(it) })
        }

    }

    /**
     * Only the end date, listener, select type and period can be set here; the other
     * `DialogParams` fields keep their defaults.
     */
    class Builder @JvmOverloads constructor(
        context: Context,
        private val themeId: Int = resolveDefaultThemeId(context)
    ) {
        /**
         * The theme-wrapped context is what the dialog is created with, together with the same
         * theme id.
         */
        private val params = DialogParams(ContextThemeWrapper(context, themeId))

        /**
         * Each call builds a new dialog from the current params.
         */
        fun create(): DatePeriodSelectorDialog {
            val dialog = DatePeriodSelectorDialog(params.context, themeId)
            params.apply(dialog)
            return dialog
        }

        fun setEndDate(value: Date?) = apply {
            params.endDate = value
        }

        fun setListener(listener: OnPeriodSelectedListener?) = apply {
            params.listener = listener
        }

        fun setSelectType(value: DateRange) = apply {
            params.selectType = value
        }

        /**
         * Sets the initial selection, which is separate from the calendar's start and end bounds.
         */
        fun setPeriod(startDate: Date?, endDate: Date?) = apply {
            params.selectedPeriod = Pair(startDate, endDate)
        }

        fun showDialog(): DatePeriodSelectorDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }

    companion object {

        /**
         * `resolveAttribute` follows references (`true`) so `resourceId` holds the final style id.
         */
        private fun resolveDefaultThemeId(context: Context): Int {
            val value = TypedValue()
            return if (context.theme.resolveAttribute(R.attr.vroongDatePeriodSelectorTheme, value, true)) {
                value.resourceId
            } else {
                R.style.Theme_CommonVroong_DatePeriodSelector
            }
        }

        /**
         * A null date gives a null calendar date.
         */
        private fun toCalendarDate(date: Date?) = date?.run { CalendarDate.from(this) }

        /**
         * Configures a Builder through the lambda and creates the dialog without showing it.
         */
        inline fun build(context: Context, builder: Builder.()->Unit): DatePeriodSelectorDialog {
            val dialogBuilder = Builder(context)
            dialogBuilder.builder()
            return dialogBuilder.create()
        }
    }

    /**
     * This becomes true once the layout is inflated and false on detach. Every update method
     * checks it so that `findViewById` with `!!` never runs before the views exist.
     */
    private var attached = false

    /**
     * Default labels come from string resources. Neither button has a callback until `setButton`
     * is called.
     */
    private var positiveButton = ButtonInfo(context.getString(R.string.widget_date_period_selector_positive), null)
    private var negativeButton = ButtonInfo(context.getString(R.string.widget_date_period_selector_negative), null)

    private var title: CharSequence? = null
    private var message: CharSequence? = null

    private var startLabel: CharSequence = context.getString(R.string.widget_date_period_selector_start_date)
    private var endLabel: CharSequence = context.getString(R.string.widget_date_period_selector_end_date)
    private var listener: OnPeriodSelectedListener? = null
    private var selectType: DateRange = DateRange.DefaultSelectType()
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var selectedPeriod: Pair<Date?, Date?> = Pair(null, null)

    /**
     * Each formatter is created on its first use by its factory object and then reused for this
     * dialog.
     */
    private val dateFormat: SimpleDateFormat by lazy(ShortDateFormatFactory)
    private val dayOfWeekFormat: SimpleDateFormat by lazy(DayOfWeekFormatFactory)

    /**
     * For the positive button, a missing start or end returns early with no callback and no
     * dismiss. Otherwise the button's own callback runs first, then `onPeriodSelected`, then
     * `dismiss`. Views with other ids are ignored.
     */
    private val buttonClickListener = View.OnClickListener {
        when (it.id) {
            ViewIds.positiveButton -> {
                val (start, end) = selectedPeriod
                if (start == null || end == null) return@OnClickListener
                positiveButton.listener?.invoke(this, DialogInterface.BUTTON_POSITIVE)
                listener?.onPeriodSelected(start, end)
            }
            ViewIds.negativeButton -> negativeButton.listener?.invoke(this, DialogInterface.BUTTON_NEGATIVE)
            else -> return@OnClickListener
        }
        dismiss()
    }

    private val calendarListener = object : SelectionListener {

        // Either end may be null, for example after a first tap sets only the start. Then the end
        // text shows "-" and the positive button is disabled.
        override fun onRangeSelected(start: CalendarDate?, end: CalendarDate?, range: DateRange) {
            selectedPeriod = Pair(start?.date, end?.date)
            updateStartDate()
            updateStartDayOfWeek()
            updateEndDate()
            updateEndDayOfWeek()
            updateButtons()
        }

        // A drag is forwarded as it is and does not change `selectedPeriod`.
        override fun onRangeDragged(start: CalendarDate, end: CalendarDate, range: DateRange, position: Int) {
            listener?.onPeriodChanged(start.date, end.date, position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout and dim settings are read from the dialog style attribute. If no layout is
        // given, `getResourceId` returns 0.
        val typedArray = context.obtainStyledAttributes(
            null,
            R.styleable.DatePeriodSelector,
            R.attr.vroongDatePeriodSelectorStyle,
            0
        )
        val layout = typedArray.getResourceId(R.styleable.DatePeriodSelector_android_layout, 0)
        val dimEnabled = typedArray.getBoolean(R.styleable.DatePeriodSelector_android_backgroundDimEnabled, true)
        // Trace: with dimming enabled and an amount of 0.6, the window dims by 0.6. With dimming
        // disabled, or with the -1 default, the amount is 0.
        val dimAmount = typedArray.getFloat(R.styleable.DatePeriodSelector_android_backgroundDimAmount, -1F)

        // -1 means no dim amount was given
        window?.setDimAmount(if (dimEnabled && -1 < dimAmount) dimAmount else 0F)

        typedArray.recycle()

        setContentView(layout)

        // This must be set before `refreshViews`, because every update method returns early while
        // it is false.
        attached = true

        refreshViews()
    }

    /**
     * On the first show, `onCreate` has already set `attached`, so nothing is refreshed twice.
     * After a detach, this restores the flag and pushes every stored field back into the views.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!attached) {
            attached = true
            refreshViews()
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing the flag first means setters called while the dialog is detached only store
        // their values.
        attached = false
        super.onDetachedFromWindow()
    }

    /**
     * Resolves the resource to text so the `CharSequence` overload stores and displays it.
     */
    override fun setTitle(titleId: Int) {
        setTitle(context.getString(titleId))
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Kept in a field so the dialog's own title frame can be shown or hidden in `updateTitle`.
        this.title = title
        updateTitle()
    }

    open fun setMessage(message: CharSequence?) {
        this.message = message
        updateMessage()
    }

    /**
     * Copies every stored field into the views. It is called after inflation and again on
     * re-attach.
     */
    private fun refreshViews() {
        updateMessage()
        updateButtons()
        updateTitle()

        updateCalendar()

        updateStartLabel()
        updateStartDate()
        updateStartDayOfWeek()

        updateEndLabel()
        updateEndDate()
        updateEndDayOfWeek()
    }

    private fun updateTitle() {
        if (!attached) return

        val title = this.title
        // The whole title frame is hidden when the title is null or empty.
        findViewById<LinearLayout>(ViewIds.titleFrame)!!.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(ViewIds.titleText)!!.text = title
    }

    private fun updateMessage() {
        if (!attached) return

        val message = this.message
        findViewById<TextView>(ViewIds.messageText)!!.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(ViewIds.messageText)!!.text = message
    }

    /**
     * Applies the bounds, select type and selection, and registers the listener. Calendar
     * callbacks therefore start only once the views exist.
     */
    private fun updateCalendar() {
        if (!attached) return

        findViewById<SelectableCalendarView>(ViewIds.calendarView)!!.startDate = toCalendarDate(startDate)
        findViewById<SelectableCalendarView>(ViewIds.calendarView)!!.endDate = toCalendarDate(endDate)
        findViewById<SelectableCalendarView>(ViewIds.calendarView)!!.selectType = selectType
        findViewById<SelectableCalendarView>(ViewIds.calendarView)!!.onDateSelectedListener = calendarListener
        findViewById<SelectableCalendarView>(ViewIds.calendarView)!!.selectedDates =
            SelectedDates(
                selectedPeriod.first?.run { CalendarDate.from(this) },
                selectedPeriod.second?.run { CalendarDate.from(this) }
            )
    }

    private fun updateButtons() {
        if (!attached) return

        findViewById<Button>(ViewIds.positiveButton)!!.text = positiveButton.name
        findViewById<Button>(ViewIds.positiveButton)!!.setOnClickListener(buttonClickListener)
        findViewById<Button>(ViewIds.negativeButton)!!.text = negativeButton.name
        findViewById<Button>(ViewIds.negativeButton)!!.setOnClickListener(buttonClickListener)

        // Enabled only when both dates are set, which matches the guard in the click listener.
        findViewById<Button>(ViewIds.positiveButton)!!.isEnabled =
            selectedPeriod.first != null && selectedPeriod.second != null

    }

    fun setButton(
        whichButton: Int,
        text: CharSequence?,
        listener: ((DialogInterface, Int) -> Unit)?
    ) {
        // Any other button constant, such as neutral, is ignored and triggers no update.
        when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> positiveButton = ButtonInfo(text, listener)
            DialogInterface.BUTTON_NEGATIVE -> negativeButton = ButtonInfo(text, listener)
            else -> return
        }
        updateButtons()
    }

    fun setStartLabel(startLabel: CharSequence) {
        this.startLabel = startLabel
        updateStartLabel()
    }

    fun setEndLabel(endLabel: CharSequence) {
        this.endLabel = endLabel
        updateEndLabel()
    }

    fun setListener(listener: OnPeriodSelectedListener?) {
        this.listener = listener
    }

    /**
     * When attached, the value goes straight to the calendar; otherwise `updateCalendar` applies
     * it later.
     */
    fun setSelectType(selectType: DateRange) {
        this.selectType = selectType

        if(attached) findViewById<SelectableCalendarView>(ViewIds.calendarView)!!
            .selectType = selectType
    }

    fun setStartDate(startDate: Date?) {
        this.startDate = startDate

        if(attached) findViewById<SelectableCalendarView>(ViewIds.calendarView)!!
            .startDate = toCalendarDate(startDate)


    }

    fun setEndDate(endDate: Date?) {
        this.endDate = endDate

        if(attached) findViewById<SelectableCalendarView>(ViewIds.calendarView)!!
            .endDate = toCalendarDate(endDate)
    }

    /**
     * Replaces the selection in the calendar, if attached, and refreshes both date texts and both
     * weekday texts.
     */
    fun setSelectedPeriod(period: Pair<Date?, Date?>) {
        this.selectedPeriod = period
        if(attached) findViewById<SelectableCalendarView>(ViewIds.calendarView)!!
            .selectedDates =
                SelectedDates(
                    selectedPeriod.first?.run { CalendarDate.from(this) },
                    selectedPeriod.second?.run { CalendarDate.from(this) }
                )

        updateStartDate()
        updateStartDayOfWeek()

        updateEndDate()
        updateEndDayOfWeek()
    }

    private fun updateStartLabel() {
        if (!attached) return
        findViewById<TextView>(ViewIds.startLabelText)!!.text = startLabel
    }

    /**
     * With no start date, the text shows "-" and the start button is disabled and loses its click
     * handler. With a date, tapping the button scrolls the calendar to that date.
     */
    private fun updateStartDate() {
        if (!attached) return

        val startDate = selectedPeriod.first

        findViewById<TextView>(ViewIds.startDateText)!!.text =
                startDate?.run { dateFormat.format(this) } ?: "-"

        findViewById<LinearLayout>(ViewIds.startDateButton)!!.isEnabled = startDate != null

        if (startDate != null)
            findViewById<LinearLayout>(ViewIds.startDateButton)!!.setOnClickListener {
                findViewById<SelectableCalendarView>(ViewIds.calendarView)!!.scrollToDate(CalendarDate.from(startDate))
            }
        else
            findViewById<LinearLayout>(ViewIds.startDateButton)!!.setOnClickListener(null)

    }

    /**
     * A null start date clears the weekday text.
     */
    private fun updateStartDayOfWeek() {
        if (!attached) return
        findViewById<TextView>(ViewIds.startDateDayOfWeekText)!!.text =
                selectedPeriod.first?.run { dayOfWeekFormat.format(this) }
    }

    private fun updateEndLabel() {
        if (!attached) return
        findViewById<TextView>(ViewIds.endLabelText)!!.text = endLabel
    }

    /**
     * Mirrors `updateStartDate` for the end of the period.
     */
    private fun updateEndDate() {
        if (!attached) return

        val endDate = selectedPeriod.second

        findViewById<TextView>(ViewIds.endDateText)!!.text = endDate?.run { dateFormat.format(this) } ?: "-"

        findViewById<LinearLayout>(ViewIds.endDateButton)!!.isEnabled = endDate != null

        if (endDate != null)
            findViewById<LinearLayout>(ViewIds.endDateButton)!!.setOnClickListener {
                findViewById<SelectableCalendarView>(ViewIds.calendarView)!!.scrollToDate(CalendarDate.from(endDate))
            }
        else
            findViewById<LinearLayout>(ViewIds.endDateButton)!!.setOnClickListener(null)
    }

    private fun updateEndDayOfWeek() {
        if (!attached) return
        findViewById<TextView>(ViewIds.endDateDayOfWeekText)!!.text =
                selectedPeriod.second?.run { dayOfWeekFormat.format(this) }
    }

}
