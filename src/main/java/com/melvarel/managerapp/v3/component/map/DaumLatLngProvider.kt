/*
 * Each call builds a new Moshi adapter for LatLngDto from the JSON instance held in
 * AgentListMapDaumImpl.MapPreferences.
 */
package com.melvarel.managerapp.v3.component.map

import com.squareup.moshi.JsonAdapter
import net.fenvinex.android.network.lastmile.common.model.LatLngDto

object DaumLatLngProvider : () -> JsonAdapter<LatLngDto> {
    override fun invoke(): JsonAdapter<LatLngDto> {
        val json = AgentListMapDaumImpl.MapPreferences.json
        return json.adapter(LatLngDto::class.java)
    }
}
