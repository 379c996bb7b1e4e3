package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

/**
 * 값이 비어 있을(null) 수 있는 래퍼
 */
data class Emptiable<T>(
        @Json(name = "value")
        val value: T)
