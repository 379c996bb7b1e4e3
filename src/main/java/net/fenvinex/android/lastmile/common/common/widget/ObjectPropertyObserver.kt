/*
 * Delegated point property that moves the wrapped marker's handle to each newly assigned,
 * different point.
 */
package net.fenvinex.android.lastmile.common.common.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ObjectPropertyObserver(
    val initialValue: MapView2.MapPoint2,
    startValue: MapView2.MapPoint2,
    val marker: DaumMapHolder.MarkerWrapper
) : ObservableProperty<MapView2.MapPoint2>(startValue) {
    override fun afterChange(property: KProperty<*>, oldValue: MapView2.MapPoint2, newValue: MapView2.MapPoint2) {
        // An equal point or a null handle leaves the marker untouched.
        when {
            oldValue != newValue -> marker.markerHandle?.position = newValue
            else -> Unit
        }
    }
}
