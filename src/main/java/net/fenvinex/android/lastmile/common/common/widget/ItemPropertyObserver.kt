/*
 * Delegated marker-option property that applies each newly assigned, different option as the style
 * of the wrapped marker's handle.
 */
package net.fenvinex.android.lastmile.common.common.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ItemPropertyObserver(
    val initialValue: MapView2.CustomMarkerOption,
    startValue: MapView2.CustomMarkerOption,
    val marker: DaumMapHolder.MarkerWrapper
) : ObservableProperty<MapView2.CustomMarkerOption>(startValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: MapView2.CustomMarkerOption,
        newValue: MapView2.CustomMarkerOption
    ) {
        // Equal values skip the update, and nothing is applied while the handle is null.
        when {
            oldValue != newValue -> marker.markerHandle?.style = newValue
            else -> Unit
        }
    }
}
