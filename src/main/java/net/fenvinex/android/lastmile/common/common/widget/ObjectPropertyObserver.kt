package net.fenvinex.android.lastmile.common.common.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ObjectPropertyObserver(
    val initialValue: MapHolder.MapPoint2,
    startValue: MapHolder.MapPoint2,
    val marker: DaumMapHolder.MarkerWrapper
) : ObservableProperty<MapHolder.MapPoint2>(startValue) {
    override fun afterChange(property: KProperty<*>, oldValue: MapHolder.MapPoint2, newValue: MapHolder.MapPoint2) {
        when {
            oldValue != newValue -> marker.markerHandle?.setPosition(newValue)
            else -> Unit
        }
    }
}
