/*
 * Sealed hierarchy of balance-change cases, each carrying sentTime, so a when over the type can be
 * exhaustive without an else branch.
 */
package com.melvarel.managerapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

sealed class McashBalanceChangedEvent {

    /**
     * Abstract so each subclass supplies it through its own constructor property.
     */
    abstract val sentTime: Long

    /**
     * General case described by entry type, main category and free text instead of partner, store
     * and order fields.
     */
    data class Other(
        val entryType: McashEntryTypeDto,
        val mainCategory: McashMainCategoryDto,
        val description: String,
        override val sentTime: Long
    ) : McashBalanceChangedEvent()

    // 강제배정 배차 시
    data class ChangedDueToEnforcedAssign(
        val partnerName: String,
        val agentName: String,
        val storeName: String,
        val orderNumber: String,
        val pendingAmount: Double,
        override val sentTime: Long
    ) : McashBalanceChangedEvent()

    // 보류 발생 시
    data class PendingOccurred(
        val partnerName: String,
        val agentName: String,
        val storeName: String,
        val orderNumber: String,
        val pendingAmount: Double,
        override val sentTime: Long
    ) : McashBalanceChangedEvent()
}
