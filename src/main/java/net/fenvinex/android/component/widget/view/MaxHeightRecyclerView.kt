/*
 * A RecyclerView whose height can be capped at maxHeight pixels, read from attributes at
 * construction, where -1 means no cap. Setting maxHeight requests layout so the cap applies on the
 * next measure pass.
 */
package net.fenvinex.android.component.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.R

class MaxHeightRecyclerView(context: Context, attr: AttributeSet) : RecyclerView(context, attr) {

    var maxHeight: Int = -1
        set(value) {
            field = value
            requestLayout()
        }

    init {
        readAttributes(context, attr, 0)
    }

    private fun readAttributes(context: Context, attr: AttributeSet, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(
                attr, R.styleable.MaxHeightRecyclerView, defStyleAttr, 0
        )
        maxHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_maxHeight, -1)
        ta.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec,
                if (maxHeight != -1) {
                    // The parent's height spec is replaced outright. For example, EXACTLY 800 with
                    // maxHeight 500 becomes AT_MOST 500, so the list can be shorter than 500 but
                    // never taller.
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                } else heightSpec
        )
    }
}
