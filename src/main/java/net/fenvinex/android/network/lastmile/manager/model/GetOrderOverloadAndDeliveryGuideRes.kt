package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import g.d.a.f_2
import g.d.a.g_2
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetOrderOverloadAndDeliveryGuideRes(
    val overloadAndDeliveryGuide: String?
) {
    data class Raw(
        @g_2(name = "overloadAndDeliveryGuides") val overloadAndDeliveryGuides: String?,
        @g_2(name = "error") val error: ErrorDto? = null,
        @g_2(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @f_2
        fun fromJson(raw: Raw): GetOrderOverloadAndDeliveryGuideRes {
            if (raw.success != true && raw.error != null) {
                throw RemoteErrorException(raw.error)
            }
            return GetOrderOverloadAndDeliveryGuideRes(
                raw.overloadAndDeliveryGuides
            )
        }
    }
}
