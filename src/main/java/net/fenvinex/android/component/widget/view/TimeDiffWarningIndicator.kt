/*
 * A frame layout that warns when the device clock differs from a given time by more than five
 * minutes. Construction inflates the layout named by the android_layout attribute into itself,
 * starts hidden, looks up the message view by android.R.id.text1, and makes a click open the
 * system date settings. updateTimeDiff may be called from any thread, because off the main thread
 * it reposts itself. It works out the minute difference, picks the late or fast phrase, formats
 * that phrase into textResourceId, and shows the view only beyond the threshold.
 */
package net.fenvinex.android.component.widget.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.util.Date
import com.melvarel.managerapp.R

class TimeDiffWarningIndicator(context: Context, attrs: AttributeSet) : FrameLayout(
    context,
    attrs,
    R.attr.vroongTimeDiffWarningIndicatorStyle
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var messageView: TextView? = null
    private var textResourceId: Int = 0

    init {
        readAttributes(
            context, attrs, R.attr.vroongTimeDiffWarningIndicatorStyle,
            R.style.Widget_CommonVroong_TimeDiffWarningIndicator
        )
    }

    private fun readAttributes(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.TimeDiffWarningIndicator,
            defStyleAttr,
            defStyleRes
        )

        val layoutRes = ta.getResourceId(R.styleable.TimeDiffWarningIndicator_android_layout, 0)
        this.textResourceId =
            ta.getResourceId(R.styleable.TimeDiffWarningIndicator_textResourceId, 0)
        ta.recycle()

        View.inflate(context, layoutRes, this)

        this.visibility = GONE

        // The safe cast leaves messageView null when the layout has no TextView with that id;
        // updates then change only visibility.
        this.messageView = findViewById<View>(android.R.id.text1) as? TextView

        this.setOnClickListener {
            context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        }
    }

    fun updateTimeDiff(expectedDate: Date?) {
        val isMain = Looper.getMainLooper() == Looper.myLooper()
        if (isMain.not()) {
            // The reposted call runs on the main looper, so it takes the normal path below.
            mainHandler.post { updateTimeDiff(expectedDate) }
            return
        }

        // Positive when expectedDate is ahead of the device clock; a null date gives 0, which
        // keeps the indicator hidden.
        val diff = expectedDate?.let { it.time - Date().time } ?: 0L
        // Long division truncates toward zero: 420000 ms gives 7, and -350000 ms gives -5.
        val diffInMinutes = diff / 60000
        // Zero takes the late branch. Both branches pass the absolute value, so only the chosen
        // string carries the direction.
        val timeDiffString = if (diffInMinutes >= 0) {
            context.getString(
                R.string.widget_time_diff_warning_indicator_n_minutes_late,
                Math.abs(diffInMinutes)
            )
        } else {
            context.getString(
                R.string.widget_time_diff_warning_indicator_n_minutes_fast,
                Math.abs(diffInMinutes)
            )
        }
        messageView?.text = context.getString(textResourceId, timeDiffString)
        // Inclusive bound: 5 minutes, which is anything under 6 after truncation, stays hidden,
        // while 6 shows.
        this.visibility = if (Math.abs(diffInMinutes) <= 5) View.GONE else View.VISIBLE
    }
}
