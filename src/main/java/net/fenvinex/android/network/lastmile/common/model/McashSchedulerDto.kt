package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2

import java.io.Serializable
import java.util.Date

@Suppress("unused")
data class McashSchedulerDto(
        @g_2(name = "id")
        val id: Long,

        @g_2(name = "adjustmentType")
        val adjustmentType: McashAdjustmentTypeDto?,

        @g_2(name = "schedulerStatus")
        val schedulerStatus: McashSchedulerStatusDto?,

        @g_2(name = "name")
        val name: String?,

        @g_2(name = "mainCategory")
        val mainCategory: McashMainCategoryDto?,

        @g_2(name = "subCategory")
        val subCategory: String?,

        @g_2(name = "description")
        val description: String?,

        @g_2(name = "totalAdjustmentAmount")
        val totalAdjustmentAmount: MoneyDto?,

        @g_2(name = "remainingAdjustmentAmount")
        val remainingAdjustmentAmount: MoneyDto?,

        @g_2(name = "applicantName")
        val applicantName: String?,

        @g_2(name = "applicantType")
        val applicantType: String?,

        @g_2(name = "applicantUserId")
        val applicantUserId: Long,

        @g_2(name = "correspondingName")
        val correspondingName: String?,

        @g_2(name = "correspondingType")
        val correspondingType: String?,

        @g_2(name = "correspondingUserId")
        val correspondingUserId: Long,

        @g_2(name = "installmentCount")
        val installmentCount: Int,

        @g_2(name = "executionCount")
        val executionCount: Int,

        @g_2(name = "pendingCount")
        val pendingCount: Int,

        @g_2(name = "startedAt")
        val startedAt: Date?,

        @g_2(name = "weeklyInterval")
        val weeklyInterval: String?,

        @g_2(name = "monthlyInterval")
        val monthlyInterval: String?,

        @g_2(name = "firstExecutionDate")
        val firstExecutionDate: Date?,

        @g_2(name = "nextExecutionDate")
        val nextExecutionDate: Date?,

        @g_2(name = "lastExecutionDate")
        val lastExecutionDate: Date?,

        @g_2(name = "createdByName")
        val createdByName: String?,

        @g_2(name = "memo")
        val memo: String?

) : Serializable {
    override fun toString() = "${this::class.java.simpleName}($id)"
}
