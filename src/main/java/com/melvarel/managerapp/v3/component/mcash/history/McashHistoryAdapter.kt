/*
 * Maps McashHistoryItem variants onto six row layouts in a load-more list. getContentViewType
 * picks a type constant from the item's subclass, and createContentViewHolder builds the matching
 * holder. bindContentViewHolder then casts the item at the same position and hands it to that
 * holder. One ActionHandler serves every holder's callbacks and also receives load-more requests.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.LoadMoreAdapter

class McashHistoryAdapter(val actionHandler: ActionHandler) :
    LoadMoreAdapter<McashHistoryItem, Unit>() {
    override fun createContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An unknown type number throws IllegalArgumentException, so these branches must stay in
        // step with getContentViewType.
        return when (viewType) {
            MCASH_DEPOSIT -> DepositViewHolder.create(inflater, parent, actionHandler)
            MCASH_FILTER -> McashHistoryFilterViewHolder.create(inflater, parent, actionHandler)
            MCASH_ENTRY_HEADER -> EntryHeaderViewHolder.create(inflater, parent)
            MCASH_ENTRY -> McashEntryViewHolder.create(inflater, parent, actionHandler)
            MCASH_FAIL -> McashHistoryFailViewHolder.create(inflater, parent, actionHandler)
            MCASH_EMPTY -> EmptyViewHolder.create(inflater, parent)
            else -> throw IllegalArgumentException("invalid child view type:$viewType")
        }
    }

    override fun getContentViewType(position: Int): Int {
        // This when has no else branch, so adding an McashHistoryItem subclass stops compilation
        // until a type is assigned here.
        return when (getContents()[position]) {
            is McashHistoryItem.Deposit -> MCASH_DEPOSIT
            is McashHistoryItem.Filter -> MCASH_FILTER
            is McashHistoryItem.Entry -> MCASH_ENTRY
            is McashHistoryItem.EntryHeader -> MCASH_ENTRY_HEADER
            is McashHistoryItem.Failure -> MCASH_FAIL
            is McashHistoryItem.Empty -> MCASH_EMPTY
        }
    }

    override fun bindContentViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        super.bindContentViewHolder(holder, position)

        // Each cast holds because the holder's type was chosen from the item at this same
        // position. EmptyViewHolder has no branch and receives no item.
        if (holder is DepositViewHolder) {
            holder.bindDeposit(getContents()[position] as McashHistoryItem.Deposit)
        } else if (holder is McashHistoryFilterViewHolder) {
            holder.item = getContents()[position] as McashHistoryItem.Filter
        } else if (holder is EntryHeaderViewHolder) {
            holder.setHeader(getContents()[position] as McashHistoryItem.EntryHeader)
        } else if (holder is McashEntryViewHolder) {
            holder.bind(getContents()[position] as McashHistoryItem.Entry)
        } else if (holder is McashHistoryFailViewHolder) {
            holder.bind(
                getContents()[position] as McashHistoryItem.Failure
            )
        }
    }

    /**
     * Combining the holders' callback interfaces lets the one handler given to the adapter be
     * passed to each holder and also serve as the load-more listener.
     */
    interface ActionHandler :
        DepositViewHolder.ActionHandler,
        McashHistoryFilterViewHolder.FilterActionHandler,
        McashHistoryFailViewHolder.RetryActionHandler,
        McashEntryViewHolder.EntryActionHandler,
        LoadMoreAdapter.OnLoadMoreListener

    override var loadMoreListener: LoadMoreAdapter.OnLoadMoreListener? = actionHandler

    companion object {
        /**
         * Each value only needs to be distinct per row kind, since both the type lookup and holder
         * creation match on it.
         */
        const val MCASH_DEPOSIT = 0
        const val MCASH_FILTER = 1
        const val MCASH_FAIL = 4
        const val MCASH_EMPTY = 5

        const val MCASH_ENTRY_HEADER = 2
        const val MCASH_ENTRY = 3
    }
}
