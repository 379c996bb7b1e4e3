/*
 * Text view whose color follows its selected state: a black theme color when selected, and the
 * not-important time color otherwise.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.melvarel.managerapp.R
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView

class TimeSelectableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
    defStyleRes: Int = 0
) : ScalableTextView(context, attrs, defStyleAttr, defStyleRes) {
    init {
        // Sets the starting color from isSelected; later changes go through setSelected.
        val attr = if (isSelected) R.attr.textColorBlack else R.attr.orderDetailTimeNotImportantTextColor
        val value = TypedValue()
        this.context.theme.resolveAttribute(attr, value, true)
        setTextColor(value.data)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val attr = if (selected) R.attr.textColorBlack else R.attr.orderDetailTimeNotImportantTextColor
        val value = TypedValue()
        // resolveAttribute follows references, and value.data is then used directly as the color
        // int.
        context.theme.resolveAttribute(attr, value, true)
        setTextColor(value.data)
    }
}
