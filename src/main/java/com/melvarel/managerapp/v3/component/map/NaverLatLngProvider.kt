package com.melvarel.managerapp.v3.component.map

import g.d.a.h_2
import net.fenvinex.android.network.lastmile.common.model.LatLngDto

object NaverLatLngProvider : () -> h_2<LatLngDto> {
    override fun invoke(): h_2<LatLngDto> =
        AgentListMapNaverImpl.LastLocationStore.jsonMapper.c(LatLngDto::class.java)
}
