/*
 * An edit text that shows a clear icon at its right edge while it is focused and holds text, and
 * empties itself when that icon is tapped. Construction reads the icon from styled attributes,
 * then installs its own touch listener, text watcher and focus listener through super. The
 * overridden setters therefore only store the caller's listeners, and the internal listeners
 * forward to them. setClearIconVisible keeps the drawable's visible flag, which the touch listener
 * checks, in step with the compound drawable actually drawn.
 */
package net.fenvinex.android.component.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt
import com.melvarel.managerapp.R

class ClearEditText(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    /**
     * Assigned in initStyle during init; the touch listener reads its isVisible and intrinsicWidth
     * to find the tap area.
     */
    internal lateinit var clearDrawable: Drawable
    internal var userFocusChangeListener: View.OnFocusChangeListener? = null
    internal var userTouchListener: View.OnTouchListener? = null

    /**
     * Declared above the init block so both listeners exist before initStyle installs them,
     * because Kotlin runs initializers in declaration order.
     */
    private val focusChangeListener = ClearEditTextFocusListener(this)
    private val touchListener = ClearTextTouchListener(this)

    init {
        initStyle(context, attrs, R.attr.vroongClearEditTextStyle)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initStyle(context: Context, set: AttributeSet, i :Int) {
        val ta = context.obtainStyledAttributes(
            set,
            R.styleable.ClearEditText,
            i,
            R.style.Widget_CommonVroong_ClearEditText
        )
        // Construction fails if no drawable is returned for the attribute's resource id.
        clearDrawable = DrawableCompat.wrap(
            requireNotNull(
                ContextCompat.getDrawable(
                    context,
                    ta.getResourceId(R.styleable.ClearEditText_clearResourceId, 0)
                )
            )
        )
        ta.recycle()
        // Goes through super because this class's own setOnTouchListener only stores a user
        // listener and never installs it.
        super.setOnTouchListener(touchListener)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Only while focused, so text set while unfocused leaves the icon hidden, matching
                // the focus listener, which hides it on blur.
                if (isFocused) this@ClearEditText.setClearIconVisible(text.isNullOrEmpty().not())
            }
        })
        super.setOnFocusChangeListener(focusChangeListener)
        // 6 dp converted to pixels and rounded, for example 12 px at a density of 2.0.
        setCompoundDrawablePadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6.0f, context.resources.displayMetrics
            ).roundToInt()
        )
    }

    internal fun setClearIconVisible(visible: Boolean) {
        // This flag is what ClearTextTouchListener tests, so hiding the icon here also disables
        // its tap area.
        clearDrawable.setVisible(visible, false)
        val x = if (visible) {
            clearDrawable
        } else null

        // The other three slots are passed as null, so any start, top or bottom compound drawable
        // is removed on every call.
        setCompoundDrawablesWithIntrinsicBounds(null, null, x, null)
    }

    /**
     * Stored only; ClearEditTextFocusListener stays installed and calls this after updating the
     * icon.
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        userFocusChangeListener = listener
    }

    override fun setOnTouchListener(listener: View.OnTouchListener?) {
        userTouchListener = listener
    }

}
