/*
 * Describes one scheduled cash adjustment decoded from JSON with Moshi, each @Json name matching
 * its Kotlin property. Enums from this package carry type, status and category, MoneyDto carries
 * the total and remaining amounts, and Date carries the start and execution times. Text, enum,
 * amount and date fields are nullable, while the ids and the installment, execution and pending
 * counts are non-null primitives.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

import java.io.Serializable
import java.util.Date

/**
 * The suppression only silences unused-symbol warnings for these properties and has no runtime
 * effect.
 */
@Suppress("unused")
data class McashSchedulerDto(
        @Json(name = "id")
        val id: Long,

        @Json(name = "adjustmentType")
        val adjustmentType: McashAdjustmentTypeDto?,

        @Json(name = "schedulerStatus")
        val schedulerStatus: McashSchedulerStatusDto?,

        @Json(name = "name")
        val name: String?,

        @Json(name = "mainCategory")
        val mainCategory: McashMainCategoryDto?,

        @Json(name = "subCategory")
        val subCategory: String?,

        @Json(name = "description")
        val description: String?,

        @Json(name = "totalAdjustmentAmount")
        val totalAdjustmentAmount: MoneyDto?,

        @Json(name = "remainingAdjustmentAmount")
        val remainingAdjustmentAmount: MoneyDto?,

        @Json(name = "applicantName")
        val applicantName: String?,

        @Json(name = "applicantType")
        val applicantType: String?,

        @Json(name = "applicantUserId")
        val applicantUserId: Long,

        @Json(name = "correspondingName")
        val correspondingName: String?,

        @Json(name = "correspondingType")
        val correspondingType: String?,

        @Json(name = "correspondingUserId")
        val correspondingUserId: Long,

        @Json(name = "installmentCount")
        val installmentCount: Int,

        @Json(name = "executionCount")
        val executionCount: Int,

        @Json(name = "pendingCount")
        val pendingCount: Int,

        @Json(name = "startedAt")
        val startedAt: Date?,

        @Json(name = "weeklyInterval")
        val weeklyInterval: String?,

        @Json(name = "monthlyInterval")
        val monthlyInterval: String?,

        @Json(name = "firstExecutionDate")
        val firstExecutionDate: Date?,

        @Json(name = "nextExecutionDate")
        val nextExecutionDate: Date?,

        @Json(name = "lastExecutionDate")
        val lastExecutionDate: Date?,

        @Json(name = "createdByName")
        val createdByName: String?,

        @Json(name = "memo")
        val memo: String?

) : Serializable {
    // Prints just the class name and id, so id 42 gives McashSchedulerDto(42), instead of the data
    // class default that lists every property.
    override fun toString() = "${this::class.java.simpleName}($id)"
}
