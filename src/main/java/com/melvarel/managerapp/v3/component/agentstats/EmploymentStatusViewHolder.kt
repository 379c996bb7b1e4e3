/*
 * Shows a section header that names an employment status in the agent stats list. Factory.create
 * inflates the header layout without attaching it to the parent, and bindHeader sets the header
 * text from the item's status.
 */
package com.melvarel.managerapp.v3.component.agentstats

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AgentStatsHeaderBinding
import com.melvarel.managerapp.R
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.EmploymentStatusDto

class EmploymentStatusViewHolder(
    val binding: AgentStatsHeaderBinding
): RecyclerView.ViewHolder(binding.root),
    StringProvider by StringProvider.createStringProvider(binding.root.context) {

    @SuppressLint("SetTextI18n")
    fun bindHeader(header: AgentStatsItem.EntryHeader) {
        val status = header.employStatus
        // This when has no else branch, so as an expression it must cover every
        // EmploymentStatusDto case, and adding a new case breaks compilation until it is mapped
        // here.
        val stringId = when (status) {
            EmploymentStatusDto.EMPLOYED -> R.string.employment_status_employed
            EmploymentStatusDto.LEAVE_OF_ABSENCE -> R.string.employment_status_leave_or_absence
            EmploymentStatusDto.UNEMPLOYED -> R.string.employment_status_unemployed
            EmploymentStatusDto.EMPTY -> R.string.employment_status_empty
        }
        // setText with a resource id resolves the string through the view's own resources.
        binding.headerText.setText(stringId)
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): EmploymentStatusViewHolder {
            val binding = AgentStatsHeaderBinding.inflate(inflater, parent, false)
            return EmploymentStatusViewHolder(binding)
        }
    }
}
