/*
 * Shows one mcash target's name in a row and reports taps on that row to the listener given at
 * creation.
 */
package com.melvarel.managerapp.v3.component.mcash.targetlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemMcashTargetBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.v3.common.model.McashTarget

internal class TargetViewHolder(private val binding: ListItemMcashTargetBinding,
                                private val actionHandler: OnTargetClickListener) : RecyclerView.ViewHolder(binding.root) {

    interface OnTargetClickListener {
        fun onTargetClick(target: McashTarget)
    }

    fun bind(target: McashTarget) {
        // The listener is set again on each bind, so a recycled row reports the target it
        // currently shows rather than the one it showed before.
        binding.root.setOnClickListener(DebouncedClickListener {
            actionHandler.onTargetClick(target)
            true
        })
        binding.targetNameText.text = target.name
    }

    companion object ViewHolderFactory {
        fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, actionHandler: OnTargetClickListener): TargetViewHolder {
            // attachToParent is false because RecyclerView adds the row to the parent itself.
            val binding: ListItemMcashTargetBinding = ListItemMcashTargetBinding.inflate(inflater, parent, false)
            return TargetViewHolder(binding, actionHandler)
        }
    }

}
