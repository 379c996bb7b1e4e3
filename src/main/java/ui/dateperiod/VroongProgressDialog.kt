/*
 * A progress dialog built on CommonAlertDialog that shows either a horizontal bar with count and
 * percent texts or a spinner with a message, chosen by the style value set before creation.
 * Setters called before onCreate only store their values in fields. onCreate inflates the chosen
 * layout, wraps it in a view holder, installs it as the custom view, then replays the stored
 * values through the same setters, which from then on write straight to the ProgressBar. In the
 * horizontal style, changes post message 0 to a Handler that rewrites the texts from the bar's
 * current progress and max.
 */
package ui.dateperiod

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.melvarel.managerapp.R
import java.text.NumberFormat

class VroongProgressDialog(context: Context, theme: Int) : CommonAlertDialog(context, theme) {

    /**
     * Lets callers pass only a context; the theme comes from resolveThemeResource.
     */
    constructor(context: Context) : this(context, resolveThemeResource(context))

    companion object {
        // resolveAttribute with resolveRefs true follows references to the final style id; if the
        // theme does not set vroongProgressDialogTheme, the built-in progress dialog style is used
        // instead.
        private fun resolveThemeResource(context: Context):Int {
            val outValue = TypedValue()
            val isFound = context.theme.resolveAttribute(R.attr.vroongProgressDialogTheme,outValue, true)
            if (isFound)
                return outValue.resourceId
            return R.style.Theme_CommonVroong_ProgressDialog
        }
    }

    private val m_horizontalLayout: Int
    private val m_spinnerLayout: Int

    init {
        // A layout attribute missing from the style yields id 0. The ids must be copied out before
        // recycle, which hands the TypedArray back for reuse.
        val typedArray = this.context.obtainStyledAttributes(null, R.styleable.VroongProgressDialog, R.attr.vroongProgressDialogStyle, 0)
        m_horizontalLayout = typedArray.getResourceId(R.styleable.VroongProgressDialog_horizontalViewLayout, 0)
        m_spinnerLayout = typedArray.getResourceId(R.styleable.VroongProgressDialog_spinnerViewLayout, 0)
        typedArray.recycle()
    }

    private val m_inflater : LayoutInflater by lazy {
        LayoutInflater.from(this.context)
    }

    /**
     * Only 1 selects the horizontal layout; any other value gives the spinner. It is read only in
     * onCreate, so it must be set before the dialog is created.
     */
    private var m_style: Int = 0
    /**
     * This field and the ones below it through m_indeterminate hold values set before the view
     * exists; onCreate replays them.
     */
    private var m_max: Int = 0
    private var m_progress: Int = 0
    private var m_secondaryProgress: Int = 0
    /**
     * Increments made before creation add up: two calls of incrementProgress(5) store 10.
     */
    private var m_progressIncrement: Int = 0
    private var m_secondaryIncrement: Int = 0
    private var m_progressDrawable: Drawable? = null
    private var m_indeterminateDrawable: Drawable? = null
    private var m_message: CharSequence? = null
    private var m_indeterminate: Boolean = false
    /**
     * Filled with progress then max, so progress 30 and max 100 give "30/100"; null clears the
     * number text.
     */
    private var m_showFormat: String? = "%1d/%2d"
    private var m_percentFormat: NumberFormat? = null

    /**
     * Handler that refreshes the number and percent texts of the horizontal layout
     */
    private var m_handler: Handler? = null
    private var m_viewHolder : ViewHolder? = null

    fun setStyle(style: Int){
        m_style = style
    }

    init {
        // No fraction digits, so a ratio of 0.456 shows as about 46% in the default locale's
        // format.
        m_percentFormat = NumberFormat.getPercentInstance()
        m_percentFormat!!.maximumFractionDigits = 0
    }

    private interface ViewHolder {
        fun getView() : View
        fun getProgressBar() : ProgressBar
    }

    /**
     * Only the horizontal holder has texts to refresh, and only it gets a handler. The hasMessages
     * check merges several quick updates into one pending refresh.
     */
    private fun sendUpdate() {
        val viewHolder = m_viewHolder
        when (viewHolder) {
            is HorizontalViewHolder -> if (m_handler != null) if (!m_handler!!.hasMessages(0)) m_handler?.sendEmptyMessage(0)
        }
    }

    /**
     * Like the other setters: with a view it changes the bar, without one it stores the value for
     * onCreate.
     */
    fun setSecondaryProgress2(secondaryProgress: Int) {
        val viewHolder = m_viewHolder
        if(viewHolder != null){
            viewHolder.getProgressBar().secondaryProgress = secondaryProgress
            sendUpdate()
        } else {
            m_secondaryProgress = secondaryProgress
        }
    }

    /**
     * The horizontal style shows the message through the base dialog; the spinner writes it into
     * its own messageText view.
     */
    override fun setMessage(message: CharSequence?) {
        val viewHolder = m_viewHolder
        if(viewHolder != null){
            when (viewHolder) {
                is HorizontalViewHolder ->
                    super.setMessage(message)
                is SpinnerViewHolder ->
                    viewHolder.getMessageText().text = message
            }
        }else {
            m_message = message
        }
    }

    @SuppressLint("HandlerLeak")
    override fun onCreate(savedInstanceState: Bundle?) {
        val viewHolder: ViewHolder
        // style 1 is the horizontal progress bar layout
        if (m_style == 1) {
            // The no-argument Handler binds to the looper of the thread that runs onCreate, so
            // refreshes run on that thread.
            m_handler = object : Handler() {
                // The cast holds because this handler exists only in style 1, where the holder is
                // always horizontal.
                private val self : HorizontalViewHolder
                    get() = m_viewHolder as HorizontalViewHolder

                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)

                    val self = self
                    val progress = self.getProgressBar().progress
                    val max = self.getProgressBar().max

                    val size = self.getNumberText()
                    if (m_showFormat != null) {
                        val text = String.format(m_showFormat!!, progress, max)
                        size.text = text
                    } else {
                        size.text = null
                    }
                    val percent = self.getPercentText()
                    if (m_percentFormat != null) {
                        // Progress 30 and max 120 give 0.25, formatted as "25%" and then bolded
                        // over its whole length.
                        val percentStr = m_percentFormat!!.format(progress.toDouble() / max.toDouble())
                        val textAppearance = SpannableString(percentStr)
                        textAppearance.setSpan(StyleSpan(Typeface.BOLD), 0, textAppearance.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        percent.text = textAppearance
                    } else {
                        percent.text = null
                    }
                }
            }
            val view = m_inflater.inflate(m_horizontalLayout, null, false)
            viewHolder = HorizontalViewHolder(view)
        } else {
            val view = m_inflater.inflate(m_spinnerLayout, null, false)
            viewHolder = SpinnerViewHolder(view)
        }
        // Must be set before the replay below: the setters check m_viewHolder, so they now write
        // to the bar instead of storing back into the fields.
        m_viewHolder = viewHolder
        val view = viewHolder.getView()

        setCustomView(view)

        // Only positive values are replayed, so a stored zero leaves the bar's layout default. Max
        // is applied before progress, so the progress is checked against the new max.
        if (m_max > 0) {
            setMax2(m_max)
        }
        if (m_progress > 0) {
            setProgress2(m_progress)
        }
        if (m_secondaryProgress > 0) {
            setSecondaryProgress2(m_secondaryProgress)
        }
        if (m_progressIncrement > 0) {
            incrementProgress(m_progressIncrement)
        }
        if (m_secondaryIncrement > 0) {
            incrementSecondaryProgress(m_secondaryIncrement)
        }
        if (m_progressDrawable != null) {
            setProgressDrawable2(m_progressDrawable!!)
        }
        if (m_indeterminateDrawable != null) {
            setIndeterminateDrawable2(m_indeterminateDrawable!!)
        }
        if (m_message != null) {
            setMessage(m_message!!)
        }
        // Applied even when false, unlike the checks above.
        setIndeterminate2(m_indeterminate)
        // One refresh after the replay makes the texts match the final state.
        sendUpdate()

        // The base onCreate runs last, after the custom view and all stored values are in place.
        super.onCreate(savedInstanceState)
    }

    /**
     * incrementProgressBy adds diff to the bar's current progress, which the ProgressBar keeps
     * within 0..max.
     */
    fun incrementProgress(diff: Int) {
        val viewHolder = m_viewHolder
        if(viewHolder != null){
            viewHolder.getProgressBar().incrementProgressBy(diff)
            sendUpdate()
        } else {
            m_progressIncrement += diff
        }
    }

    fun incrementSecondaryProgress(diff: Int) {
        val viewHolder = m_viewHolder
        if(viewHolder != null){
            viewHolder.getProgressBar().incrementSecondaryProgressBy(diff)
            sendUpdate()
        } else {
            m_secondaryIncrement += diff
        }
    }

    /**
     * No sendUpdate here or in the drawable setters, since the texts depend only on progress and
     * max.
     */
    fun setIndeterminate2(indeterminate: Boolean) {
        val viewHolder = m_viewHolder
        if(viewHolder != null){
            viewHolder.getProgressBar().isIndeterminate = indeterminate
        } else {
            m_indeterminate = indeterminate
        }
    }

    fun setIndeterminateDrawable2(d: Drawable) {
        val viewHolder = m_viewHolder
        if(viewHolder != null){
            viewHolder.getProgressBar().indeterminateDrawable = d
        } else {
            m_indeterminateDrawable = d
        }
    }

    /**
     * Refreshes the texts because the percent depends on max.
     */
    fun setMax2(max: Int) {
        val viewHolder = m_viewHolder
        if(viewHolder != null){
            viewHolder.getProgressBar().max = max
            sendUpdate()
        } else {
            m_max = max
        }
    }

    fun setProgress2(value: Int) {
        val viewHolder = m_viewHolder
        if (viewHolder != null) {
            viewHolder.getProgressBar().progress = value
            sendUpdate()
        } else {
            m_progress = value
        }
    }

    fun setProgressDrawable2(d: Drawable) {
        val viewHolder = m_viewHolder
        if(viewHolder != null){
            viewHolder.getProgressBar().progressDrawable = d
        } else {
            m_progressDrawable = d
        }
    }

    /**
     * Each view is looked up on first access; the casts throw if the layout lacks one of these ids
     * or it is another type.
     */
    private class HorizontalViewHolder(private val view: View) : ViewHolder {
        private val m_progressBar : ProgressBar by lazy {
            view.findViewById<View>(R.id.progressBar) as ProgressBar
        }
        private val m_percentText : TextView by lazy {
            view.findViewById<View>(R.id.progressPercentText) as TextView
        }

        override fun getProgressBar(): ProgressBar = m_progressBar
        override fun getView(): View = view

        private val m_numberText : TextView by lazy {
            view.findViewById<View>(R.id.progressNumberText) as TextView
        }

        fun getNumberText() : TextView {
            return m_numberText
        }

        fun getPercentText() : TextView {
            return m_percentText
        }
    }

    /**
     * Has no number or percent texts, so sendUpdate does nothing for this holder.
     */
    private class SpinnerViewHolder(private val view: View) : ViewHolder {
        private val m_progressBar : ProgressBar by lazy {
            view.findViewById<View>(R.id.progressBar) as ProgressBar
        }
        override fun getProgressBar(): ProgressBar = m_progressBar
        override fun getView(): View = view

        private val m_messageText : TextView by lazy {
            view.findViewById<View>(R.id.messageText) as TextView
        }

        fun getMessageText() : TextView {
            return m_messageText
        }
    }

}
