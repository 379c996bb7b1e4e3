/*
 * Backs a RecyclerView with a list of IndoorFloor items, one IndoorFloorViewHolder per row,
 * binding each position to its floor.
 */
package com.melvarel.managerapp.v3.component.map

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BaseMapStateAdapter : RecyclerView.Adapter<IndoorFloorViewHolder>() {

    var items: List<IndoorFloor> = mutableListOf()
        set(value) {
            field = value
            // Any assignment, even of the same list, triggers a full refresh that rebinds every
            // row.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndoorFloorViewHolder {
        return IndoorFloorViewHolder.create(parent.context, parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: IndoorFloorViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
