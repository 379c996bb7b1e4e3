/*
 * Text view that sizes its text once at construction. The size is the styleable value, or the
 * style's own size if that is absent, times the user's text-size scale.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.melvarel.managerapp.R
import net.fenvinex.android.lastmile.common.common.service.TextSizePreferences

open class ScalableTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle,
        defStyleRes: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val scale = TextSizePreferences.getTextSize(context).scale

        val a = context.obtainStyledAttributes(attrs, R.styleable.ScalableTextView, defStyleAttr, defStyleRes)
        // The value is in pixels, so a 20px size with a scale of 1.2 yields 24px.
        val textSize = a.getDimension(R.styleable.ScalableTextView_scalableTextSize, textSize)
        a.recycle()

        // Pixel units keep the converted value from being scaled again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
    }
}
