/*
 * Lists orders in a RecyclerView, binding each content row through OrderViewHolder with the
 * manager id and passing item clicks to the action handler. A visibility poller is attached when
 * the adapter joins a RecyclerView and detached when it leaves. In between, startRefresh resumes
 * it and stopRefresh pauses it.
 */
package com.melvarel.managerapp.v3.component.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.DataSectionAdapter
import net.fenvinex.android.lastmile.common.base.RecyclerViewVisibilityPoller
import net.fenvinex.android.network.lastmile.common.model.OrderDto

/**
 * 주문 목록용 리스트 어댑터
 */
class OrderListAdapter(
    private val inflater: LayoutInflater,
    private val managerId: Long,
    private val actionHandler: ListActionHandler
) : DataSectionAdapter<OrderDto, Unit, Unit>() {

    interface ListActionHandler : OrderViewHolder.ItemActionHandler

    private val refreshTimer = RecyclerViewVisibilityPoller(20000)

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderViewHolder.create(inflater, parent, actionHandler)
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindContentViewHolder(holder, position)
        (holder as? OrderViewHolder)?.let {
            val order = contents[position]
            // The manager id is passed on so the row can tell shared orders from the ones this
            // manager manages.
            it.bindOrder(order, managerId)
        }
    }

    fun startRefresh() {
        refreshTimer.resume()
    }

    fun stopRefresh() {
        refreshTimer.pause()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        refreshTimer.attach(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The poller is detached before the base class handles the detach, which is the reverse of
        // the order used when attaching.
        refreshTimer.detach()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    companion object
}
