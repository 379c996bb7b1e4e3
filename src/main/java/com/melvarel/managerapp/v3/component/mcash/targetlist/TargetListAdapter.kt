/*
 * Turns a list of McashTarget into rows for a paging list, with the base LoadMoreAdapter supplying
 * the contents and the load-more callback. One action handler serves as both the row click
 * listener and the load-more listener, so the screen implements a single interface.
 */
package com.melvarel.managerapp.v3.component.mcash.targetlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.LoadMoreAdapter
import com.melvarel.managerapp.v3.common.model.McashTarget

internal class TargetListAdapter(private val actionHandler: ActionHandler) : app.ui.component.LoadMoreAdapter<McashTarget, Unit>() {

    interface ActionHandler : TargetViewHolder.OnTargetClickListener, LoadMoreAdapter.OnLoadMoreListener

    override var loadMoreListener: LoadMoreAdapter.OnLoadMoreListener? = actionHandler

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindContentViewHolder(holder, position)
        // Only TargetViewHolder rows are bound to a target; other holders get only the base
        // binding.
        if (holder is TargetViewHolder) {
            holder.bind(contents[position])
        }
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return TargetViewHolder.createViewHolder(layoutInflater, parent, actionHandler)
    }

}
