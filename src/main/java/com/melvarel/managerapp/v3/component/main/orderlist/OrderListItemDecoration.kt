/*
 * Gives each list item the same pixel inset on its left, right and bottom, and leaves the top as
 * the base call sets it.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.R

class OrderListItemDecoration(context: Context): RecyclerView.ItemDecoration() {

    /**
     * Read once on first use and converted to whole pixels from the dimension resource.
     */
    private val padding by lazy { context.resources.getDimensionPixelSize(R.dimen.main_order_list_padding) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = padding
        outRect.right = padding
        outRect.bottom = padding
    }
}
