/*
 * Hosts a RecyclerView inside a FrameLayout and overlays two sticky views on it: a filter bar and
 * an entry header. Both come from view holders that setAdapter creates for each adapter and adds
 * as siblings of the list. updateViews positions the filter first at the top, then passes the
 * filter's measured height to the header as its top margin, so the header sits below the filter.
 * Each overlay is bound to an item derived from the row under its top edge, is hidden when no such
 * item exists, and is pushed upward when the next real filter or header row scrolls into its
 * space. viewHolders records which overlays belong to the current adapter.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

internal class McashHistoryRecyclerViewWrapper(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Added as the first child, so the overlays added later in setAdapter draw above it.
     */
    val wrapped: RecyclerView = RecyclerView(context)
    val layoutManager: LinearLayoutManager = LinearLayoutManager(context)

    init {
        wrapped.overScrollMode = View.OVER_SCROLL_NEVER
        (wrapped.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        wrapped.addItemDecoration(WrapperItemDecoration(this))
        wrapped.layoutManager = layoutManager

        addView(
            wrapped,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Pairs the current adapter with its overlay holders, or is null when no adapter is set. Only
     * setAdapter writes it, and it uses the old value to remove the previous overlays.
     */
    var viewHolders: AdapterWithViewHolders? = null
        private set

    fun setAdapter(adapter: McashHistoryAdapter?) {
        wrapped.adapter = adapter
        // Removes the old overlays before creating new ones, so calling setAdapter again does not
        // stack extra sticky views.
        viewHolders?.let {
            removeView(it.entryHeaderViewHolder.binding.root)
            removeView(it.filterViewHolder.binding.root)
        }
        if (adapter != null) {
            val entryHeaderViewHolder = EntryHeaderViewHolder.create(LayoutInflater.from(context), wrapped)
            // addView without explicit params lets FrameLayout supply FrameLayout.LayoutParams,
            // which the positioning code later casts to when it changes the top margin.
            addView(entryHeaderViewHolder.binding.root)

            // The sticky filter gets the adapter's actionHandler, so interactions on the overlay
            // go to the same handler the adapter holds.
            val filterViewHolder = McashHistoryFilterViewHolder.Factory.create(
                LayoutInflater.from(context),
                wrapped,
                adapter.actionHandler
            )
            addView(filterViewHolder.binding.root)

            viewHolders = AdapterWithViewHolders(adapter, entryHeaderViewHolder, filterViewHolder)
            // Positions the new overlays at once, so they match the list before any later update.
            updateViews(adapter, entryHeaderViewHolder, filterViewHolder)
        } else {
            viewHolders = null
        }
    }

    // Shows the sticky entry header below the given top margin; the next header pushes it up.
    private fun updateHeaderPosition(
        adapter: McashHistoryAdapter,
        view: RecyclerView,
        header: EntryHeaderViewHolder,
        marginTop: Int
    ): Int {
        // Finds the row that crosses the line just below the filter. Its item decides which header
        // the overlay shows.
        val child = findChildBelow(view, marginTop)
        if (child != null) {
            val pos = view.getChildAdapterPosition(child)
            if (pos != RecyclerView.NO_POSITION) {
                // A header row maps to itself and an entry to its own header. Any other row, or a
                // missing position, hides the overlay.
                getEntryHeader(adapter, pos)?.let { item ->
                    header.setHeader(item)
                    val headerView = header.binding.root
                    val headerSize = measureView(this, headerView)
                    var actualMarginTop = marginTop
                    val marginBottom = marginTop + headerSize.y
                    // Checks the row that reaches past the overlay's bottom edge to see whether a
                    // real header is arriving.
                    val nextChild = findChildBelow(view, marginBottom)
                    if (nextChild != null) {
                        val nextPos = view.getChildAdapterPosition(nextChild)
                        if (isHeaderAt(adapter, nextPos)) {
                            // Shifts the overlay by the gap between the real header's top and the
                            // overlay's bottom. Example: marginTop 48, height 40, next header top
                            // 70 gives 48 + (70 - 88) = 30, so the overlay moves up by 18.
                            actualMarginTop += nextChild.top - marginBottom
                        }
                    }
                    (headerView.layoutParams as FrameLayout.LayoutParams).apply {
                        // Reassigns layout params only when the margin actually changes, which
                        // avoids requesting a layout on every update.
                        if (topMargin != actualMarginTop) {
                            topMargin = actualMarginTop
                            headerView.layoutParams = this
                        }
                    }
                    headerView.visibility = View.VISIBLE
                    // Returns the overlay's height. A hidden overlay returns 0 below.
                    return headerSize.y
                }
            }
        }
        header.binding.root.visibility = View.GONE
        return 0
    }

    // Shows the sticky filter at the top; the next filter item pushes it up.
    private fun updateFilterPosition(
        adapter: McashHistoryAdapter,
        view: RecyclerView,
        filterViewHolder: McashHistoryFilterViewHolder
    ): Int {
        // Uses the very first attached child with no offset, because the filter overlay sits at
        // the top of the wrapper.
        val child = view.getChildAt(0)
        if (child != null) {
            val pos = view.getChildAdapterPosition(child)
            if (pos != RecyclerView.NO_POSITION) {
                getFilter(adapter, pos)?.let { item ->
                    filterViewHolder.item = item
                    val filterView = filterViewHolder.binding.root
                    val filterSize = measureView(this, filterView)
                    var actualMarginTop = 0
                    val nextChild = findChildBelow(view, filterSize.y)
                    if (nextChild != null) {
                        val nextPos = view.getChildAdapterPosition(nextChild)
                        if (isFilterAt(adapter, nextPos)) {
                            // The base margin is 0, so the margin is replaced rather than added
                            // to. Example: filter height 56 and next filter row top 20 give -36,
                            // sliding the overlay up as the real row arrives.
                            actualMarginTop = nextChild.top - filterSize.y
                        }
                    }
                    (filterViewHolder.binding.root.layoutParams as FrameLayout.LayoutParams).apply {
                        if (topMargin != actualMarginTop) {
                            topMargin = actualMarginTop
                            filterViewHolder.binding.root.layoutParams = this
                        }
                    }
                    filterViewHolder.binding.root.visibility = View.VISIBLE
                    // Returns the filter's height, which updateViews uses as the header's top
                    // margin. It returns 0 when hidden, so the header then starts at the top.
                    return filterSize.y
                }
            }
        }
        filterViewHolder.binding.root.visibility = View.GONE
        return 0
    }

    /**
     * Measures an overlay outside normal layout so its height is known immediately. The width is
     * fitted to the wrapper's exact width minus horizontal padding. The height spec is built from
     * UNSPECIFIED, so the view's own layout height or its content decides it.
     */
    private fun measureView(parent: ViewGroup, view: View): Point {
        view.measure(
            ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                parent.paddingRight + parent.paddingLeft,
                view.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED),
                parent.paddingTop + parent.paddingBottom,
                view.layoutParams.height
            )
        )
        return Point(view.measuredWidth, view.measuredHeight)
    }

    /**
     * Returns the first child in child order whose bottom lies below outMin. With the linear
     * layout manager, this is the topmost row crossing that line. It returns null when the list
     * has no children.
     */
    private fun findChildBelow(view: RecyclerView, outMin: Int): View? {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child.bottom > outMin) {
                return child
            }
        }
        return null
    }

    private fun getEntryHeader(adapter: McashHistoryAdapter, position: Int): McashHistoryItem.EntryHeader? {
        // getOrNull returns null for NO_POSITION or out-of-range positions instead of throwing.
        return when (val item = adapter.contents.getOrNull(position)) {
            is McashHistoryItem.EntryHeader -> item
            is McashHistoryItem.Entry -> item.header
            else -> null
        }
    }

    /**
     * Every item type except Deposit either is a filter or carries one. The when has no else
     * branch, so a new McashHistoryItem subtype must be handled here before the code compiles.
     */
    private fun getFilter(adapter: McashHistoryAdapter, position: Int): McashHistoryItem.Filter? {
        return when (val item = adapter.contents.getOrNull(position)) {
            is McashHistoryItem.EntryHeader -> item.filter
            is McashHistoryItem.Entry -> item.filter
            is McashHistoryItem.Deposit -> null
            is McashHistoryItem.Failure -> item.filter
            is McashHistoryItem.Filter -> item
            is McashHistoryItem.Empty -> item.filter
            null -> null
        }
    }

    /**
     * The next row's position may be NO_POSITION. getOrNull then gives null, so the result is
     * false and the overlay is not shifted.
     */
    private fun isHeaderAt(adapter: McashHistoryAdapter, position: Int): Boolean {
        return adapter.contents.getOrNull(position) is McashHistoryItem.EntryHeader
    }

    private fun isFilterAt(adapter: McashHistoryAdapter, position: Int): Boolean {
        return adapter.contents.getOrNull(position) is McashHistoryItem.Filter
    }

    /**
     * The filter must be positioned first, because its returned height becomes the header's top
     * margin.
     */
    fun updateViews(adapter: McashHistoryAdapter, header: EntryHeaderViewHolder, filterViewHolder: McashHistoryFilterViewHolder) {
        val filterHeight = updateFilterPosition(adapter, wrapped, filterViewHolder)
        updateHeaderPosition(adapter, wrapped, header, filterHeight)
    }

    /**
     * Ties the overlay holders to the adapter they were created for, so setAdapter can remove
     * exactly those views later.
     */
    data class AdapterWithViewHolders(
        val adapter: McashHistoryAdapter,
        val entryHeaderViewHolder: EntryHeaderViewHolder,
        val filterViewHolder: McashHistoryFilterViewHolder
    )
}
