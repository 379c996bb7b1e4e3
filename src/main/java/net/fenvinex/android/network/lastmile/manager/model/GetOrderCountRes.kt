package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import g.d.a.f_2
import g.d.a.g_2
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderCountDto

data class GetOrderCountRes(
    val orderCount: OrderCountDto?
) {
    data class Raw(
        @g_2(name = "orderCount") val orderCount: OrderCountDto? = null,
        @g_2(name = "error") val error: ErrorDto? = null,
        @g_2(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @f_2
        fun fromJson(raw: Raw): GetOrderCountRes {
            if (raw.success != true && raw.error != null ||
                raw.orderCount == null
            ) {
                throw RemoteErrorException(raw.error)
            }
            return GetOrderCountRes(raw.orderCount)
        }
    }
}
