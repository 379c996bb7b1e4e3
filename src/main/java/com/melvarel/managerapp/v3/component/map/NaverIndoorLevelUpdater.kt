/*
 * When invoked, moves the Naver map's indoor focus to the captured level's indoor view, and does
 * nothing while naverMap is null.
 */
package com.melvarel.managerapp.v3.component.map

import com.naver.maps.map.indoor.IndoorLevel

class NaverIndoorLevelUpdater(
    private val indoorLevel: IndoorLevel,
    private val impl: AgentListMapNaverImpl,
    capturedLevel: IndoorLevel
) : () -> Unit {
    override fun invoke() {
        impl.naverMap?.setIndoorFocus(indoorLevel.indoorView)
    }
}
