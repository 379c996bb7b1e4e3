/*
 * Binds order list items to card view holders in a load-more list, and runs a
 * RecyclerViewVisibilityPoller while the adapter is attached to a RecyclerView. The address format
 * and card address types are mutable, so a change reaches only holders bound after it. The one
 * callback handles card clicks and is also the first load-more listener, which can later be
 * replaced.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.AddressFormat
import app.ui.component.LoadMoreAdapter
import com.melvarel.managerapp.v3.common.model.OrderListCardAddressType
import net.fenvinex.android.lastmile.common.base.RecyclerViewVisibilityPoller

class OrderListAdapter(
    var preferredAddressType: AddressFormat,
    var cardAddressTypes: Set<OrderListCardAddressType>,
    private val callback: Callback? = null
) : LoadMoreAdapter<OrderListItem, Unit>() {

    companion object

    interface Callback : LoadMoreAdapter.OnLoadMoreListener, OrderCardViewHolder.OnOrderClickListener

    /**
     * Starts as the callback, so a null callback leaves load-more unhandled until a listener is
     * set.
     */
    private var currentLoadMoreListener: OnLoadMoreListener? = callback

    override var loadMoreListener: OnLoadMoreListener?
        get() = currentLoadMoreListener
        set(value) { currentLoadMoreListener = value }


    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return OrderCardViewHolder.create(inflater, parent, callback)
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindContentViewHolder(holder, position)
        // Only an OrderCardViewHolder receives order data; other holders get just the base
        // binding.
        if (holder is OrderCardViewHolder) {
            val card = contents[position]
            holder.bind(card, preferredAddressType, cardAddressTypes)
        }
    }

    // 자동 새로고침 제어
    private val autoRefresher = RecyclerViewVisibilityPoller(20000L)

    /**
     * The caller starts and stops refreshing; attaching the adapter alone does neither.
     */
    fun startAutoRefresh() = autoRefresher.resume()

    fun stopAutoRefresh() = autoRefresher.pause()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        autoRefresher.attach(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The poller is detached before the base detach, the reverse of the attach order.
        autoRefresher.detach()
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
