/*
 * Enumerates the two map type values the app distinguishes.
 */
package com.melvarel.managerapp.v3.common.model

enum class MapType {
    NAVER, DAUM
}
