package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2

/**
 * 값이 비어 있을(null) 수 있는 래퍼
 */
data class Emptiable<T>(
        @g_2(name = "value")
        val value: T)
