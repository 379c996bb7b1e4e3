package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderPickupAdjustmentDto

/** 오더 사후정산 상세조회 */
data class FindPickupAdjustmentsRes(
    /** 오더 사후 정산 정보 */
    val orderPickupAdjustments: List<OrderPickupAdjustmentDto>
) {
    /**
     * Holds either a success body or an error body. The Adapter checks the fields.
     */
    data class Raw (
        /** [Boolean] 요청의 성공 여부 */
        @Json(name = "success")
        val success: Boolean?,

        /** [ErrorDto] 요청 실패 시 관련된 에러 정보 */
        @Json(name = "error")
        val error: ErrorDto?,

        /** 오더 사후 정산 정보 */
        @Json(name = "orderPickupAdjustments")
        val orderPickupAdjustments: List<OrderPickupAdjustmentDto>?
    )

    /**
     * A true success flag or an absent error is not enough on its own. A missing list also raises
     * RemoteErrorException, and then the error passed in may be null.
     */
    class Adapter {
        /** 오더 사후정산 상세조회 */
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): FindPickupAdjustmentsRes =
            if ((raw.success == true || raw.error == null) && raw.orderPickupAdjustments != null) FindPickupAdjustmentsRes(
                orderPickupAdjustments = raw.orderPickupAdjustments,
            ) else throw RemoteErrorException(raw.error)
    }
}
