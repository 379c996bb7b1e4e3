/*
 * Compares two snapshots of order rows for DiffUtil, pairing rows by order id and treating paired
 * rows as unchanged only when they are the same instance.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import androidx.recyclerview.widget.DiffUtil

class OrderListDiffCallback(
    private val prev: List<OrderListItem>,
    private val curr: List<OrderListItem>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return prev[oldItemPosition].order.id == curr[newItemPosition].order.id
    }

    override fun getNewListSize(): Int {
        return curr.size
    }

    override fun getOldListSize(): Int {
        return prev.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Reference equality: an equal but newly built item still counts as changed, so its row is
        // rebound.
        return prev[oldItemPosition] === curr[newItemPosition]
    }
}
