package com.melvarel.managerapp.v3.component.map

import g.d.a.h_2
import net.fenvinex.android.network.lastmile.common.model.LatLngDto

object DaumLatLngProvider : () -> h_2<LatLngDto> {
    override fun invoke(): h_2<LatLngDto> {
        val json = AgentListMapDaumImpl.MapPreferences.json
        return json.c(LatLngDto::class.java)
    }
}
