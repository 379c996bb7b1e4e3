/*
 * A FrameLayout that wraps a RecyclerView and lays a pinned section header over its top edge.
 * `setAdapter` installs the adapter, inflates one `EmploymentStatusViewHolder` and adds its view
 * as a sibling above the list. `updateStickyHeader` finds the topmost visible row, takes its
 * section header (the header item itself, or an entry's header) and binds it to that overlay. When
 * the next section header reaches the overlay's bottom edge, it moves the overlay up by a negative
 * top margin. The update returns the overlay's measured height, or 0 when the overlay is hidden;
 * the companion functions let package code reach the private holder pair and this update.
 */
package com.melvarel.managerapp.v3.component.agentstats

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class AgentStatsRecyclerViewWrapper(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    val layoutManager = LinearLayoutManager(context)
    val wrapped = RecyclerView(context)

    init {
        wrapped.overScrollMode = View.OVER_SCROLL_NEVER
        (wrapped.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The decoration receives this wrapper, not the RecyclerView.
        wrapped.addItemDecoration(AgentStatsItemDecoration(this))
        wrapped.layoutManager = layoutManager

        addView(wrapped, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    companion object {
        internal fun getAdapterWithHolders(wrapper: AgentStatsRecyclerViewWrapper) = wrapper.adapterWithHolders

        fun computeStickyHeaderOffset(
            wrapper: AgentStatsRecyclerViewWrapper,
            adapter: AgentStatsAdapter,
            view: RecyclerView,
            entryHeaderViewHolder: EmploymentStatusViewHolder
        ): Int = wrapper.updateStickyHeader(adapter, view, entryHeaderViewHolder)
    }

    /**
     * Non-null only while an adapter is attached; it keeps the overlay holder so that the next
     * `setAdapter` can remove that holder's view.
     */
    private var adapterWithHolders: AdapterWithViewHolders? = null

    private fun updateStickyHeader(adapter: AgentStatsAdapter, view: RecyclerView, entryHeaderViewHolder: EmploymentStatusViewHolder): Int {
        // The first child whose bottom is below 0 is the topmost row that is at least partly
        // visible.
        val topChild = findChildBelow(view, 0)
        topChild?.let {
            val adapterPosition = view.getChildAdapterPosition(it)
            // -1 means the child has no adapter position at the moment, and the overlay is then
            // hidden.
            if (adapterPosition != -1) {
                getHeaderItem(adapter, adapterPosition)?.let { header ->
                    entryHeaderViewHolder.bindHeader(header)
                    entryHeaderViewHolder.binding.root.let { headerTextView ->
                        val headerPosition = measureView(this, headerTextView)
                        val childInContact = findChildBelow(view, headerPosition.y)

                        // The next section header pushes the pinned header up once it reaches it
                        val shift = if (childInContact != null && isHeaderAt(adapter, view.getChildAdapterPosition(childInContact))) {
                            childInContact.top - headerPosition.y
                        } else {
                            0
                        }

                        val params = entryHeaderViewHolder.binding.root.layoutParams as LayoutParams
                        // Layout params are reassigned only when the margin changes, because
                        // setting them requests a new layout.
                        if (params.topMargin != shift) {
                            params.topMargin = shift
                            entryHeaderViewHolder.binding.root.layoutParams = params
                        }
                        entryHeaderViewHolder.binding.root.isVisible = true
                        // The offset returned is the overlay's height, not its shifted position.
                        return headerPosition.y
                    }
                }
            }
        }

        // Reached when there are no rows, when the top row has no position, or when its item has
        // no header.
        entryHeaderViewHolder.binding.root.isGone = true
        return 0
    }

    private fun findChildBelow(view: RecyclerView, position: Int): View? {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child.bottom > position) {
                return child
            }
        }
        return null
    }

    /**
     * An index out of range, -1 included, gives null and therefore false.
     */
    private fun isHeaderAt(adapter: AgentStatsAdapter, index: Int): Boolean = adapter.contents.getOrNull(index) is AgentStatsItem.EntryHeader

    private fun getHeaderItem(adapter: AgentStatsAdapter, index: Int): AgentStatsItem.EntryHeader? {
        // A null result here makes `updateStickyHeader` hide the overlay.
        return when (val item = adapter.contents.getOrNull(index)) {
            is AgentStatsItem.EntryHeader -> item
            is AgentStatsItem.Entry -> item.header
            else -> null
        }
    }

    private fun measureView(
        parent: ViewGroup,
        view: View
    ): Point {
        // The width is measured exactly to the wrapper's width minus its horizontal padding. The
        // height is unconstrained, so the header takes its natural height.
        view.measure(
            ViewGroup.getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(parent.width, MeasureSpec.EXACTLY),
                parent.paddingLeft + parent.paddingRight,
                view.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(parent.height, MeasureSpec.UNSPECIFIED),
                parent.paddingTop + parent.paddingBottom,
                view.layoutParams.height
            )
        )

        return Point(view.measuredWidth, view.measuredHeight)
    }

    /**
     * The old overlay is removed before a new one is created, so at most one overlay is attached;
     * passing null detaches the adapter and the overlay.
     */
    fun setAdapter(adapter: AgentStatsAdapter?) {
        wrapped.adapter = adapter
        adapterWithHolders?.let {
            removeView(it.entryHeaderViewHolder.binding.root)
        }

        if (adapter != null) {
            val holder = EmploymentStatusViewHolder.create(LayoutInflater.from(context), wrapped)
            // The overlay is added after the RecyclerView, so it is drawn above the rows.
            addView(holder.binding.root)
            adapterWithHolders = AdapterWithViewHolders(adapter, holder)
            // The first update positions the overlay before any scrolling happens.
            updateStickyHeader(adapter, wrapped, holder)
        } else {
            adapterWithHolders = null
        }
    }

    /**
     * Pairs an adapter with the overlay holder created for it, so both are replaced together.
     */
    internal data class AdapterWithViewHolders(
        val adapter: AgentStatsAdapter,
        val entryHeaderViewHolder: EmploymentStatusViewHolder
    )
}
