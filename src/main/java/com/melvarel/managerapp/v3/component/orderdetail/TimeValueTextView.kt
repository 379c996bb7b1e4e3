/*
 * Time text view that is larger and black when selected (15 dip) and smaller with the
 * not-important color otherwise (12 dip). Both sizes are scaled by the user's text size
 * preference.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import app.settings.TextSize
import com.melvarel.managerapp.R
import net.fenvinex.android.lastmile.common.common.service.TextSizePreferences

class TimeValueTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
    defStyleRes: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Must stay declared above the init block that reads it, because Kotlin runs property
     * initializers and init blocks in order. The preference is read once, so later preference
     * changes do not affect this view.
     */
    private val textScale = when (TextSizePreferences.getTextSize(context)) {
        TextSize.SMALL -> 0.8f
        TextSize.LARGE -> 1.2f
        else -> 1f
    }

    init {
        val textSize = if (isSelected) 15 else 12
        val attr = if (isSelected) R.attr.textColorBlack else R.attr.orderDetailTimeNotImportantTextColor
        // Example: LARGE and selected gives 15 × 1.2 = 18 dip; SMALL and unselected gives 12 × 0.8
        // = 9.6 dip.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize * textScale)
        val value = TypedValue()
        this.context.theme.resolveAttribute(attr, value, true)
        setTextColor(value.data)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val textSize = if (selected) 15 else 12
        val attr = if (selected) R.attr.textColorBlack else R.attr.orderDetailTimeNotImportantTextColor
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize * textScale)
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        setTextColor(value.data)
    }
}
