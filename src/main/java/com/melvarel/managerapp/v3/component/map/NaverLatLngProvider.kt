/*
 * Each call builds a new Moshi adapter for LatLngDto from the mapper in
 * AgentListMapNaverImpl.LastLocationStore.
 */
package com.melvarel.managerapp.v3.component.map

import com.squareup.moshi.JsonAdapter
import net.fenvinex.android.network.lastmile.common.model.LatLngDto

object NaverLatLngProvider : () -> JsonAdapter<LatLngDto> {
    override fun invoke(): JsonAdapter<LatLngDto> =
        AgentListMapNaverImpl.LastLocationStore.jsonMapper.adapter(LatLngDto::class.java)
}
