/*
 * Shows one indoor floor entry in a RecyclerView list. `create` inflates the row binding, and
 * `bind` stores the floor and renders its name with a selected state and a medium or regular font.
 * A single click listener, set once at construction, calls the handler of whichever floor was
 * bound last.
 */
package com.melvarel.managerapp.v3.component.map

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemMapIndoorFloorBinding
import com.melvarel.managerapp.R

class IndoorFloorViewHolder(
    private val binding: ListItemMapIndoorFloorBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the most recently bound floor, which the click listener reads so that a recycled row
     * fires the current floor's handler.
     */
    private var floor: IndoorFloor? = null

    init {
        binding.root.setOnClickListener {
            floor?.onClickListener?.invoke()
        }
    }

    fun bind(indoorFloor: IndoorFloor) {
        this.floor = indoorFloor
        binding.text.text = indoorFloor.name
        binding.text.isSelected = indoorFloor.selected
        with(binding.root) {
            binding.text.typeface = ResourcesCompat.getFont(
                    context,
                    if (indoorFloor.selected) R.font.noto_sans_kr_medium
                    else R.font.noto_sans_kr_regular
            )
        }
    }

    companion object {

        fun create(context: Context, parent: ViewGroup): IndoorFloorViewHolder {
            val view = ListItemMapIndoorFloorBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
            )
            return IndoorFloorViewHolder(view)
        }
    }
}
