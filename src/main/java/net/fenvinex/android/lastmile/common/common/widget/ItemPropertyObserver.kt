package net.fenvinex.android.lastmile.common.common.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ItemPropertyObserver(
    val initialValue: MapHolder.CustomMarkerOption,
    startValue: MapHolder.CustomMarkerOption,
    val marker: DaumMapHolder.MarkerWrapper
) : ObservableProperty<MapHolder.CustomMarkerOption>(startValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: MapHolder.CustomMarkerOption,
        newValue: MapHolder.CustomMarkerOption
    ) {
        when {
            oldValue != newValue -> marker.markerHandle?.setStyle(newValue)
            else -> Unit
        }
    }
}
