/*
 * Delegated string property that sets each new, different value as the title of the wrapped
 * marker's handle.
 */
package net.fenvinex.android.lastmile.common.common.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class StringPropertyObserver(
    val initialValue: String,
    startValue: String,
    val marker: DaumMapHolder.MarkerWrapper
) : ObservableProperty<String>(startValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        // Skips equal strings and does nothing while the handle is null.
        when {
            oldValue != newValue -> marker.markerHandle?.setTitle(newValue)
            else -> Unit
        }
    }
}
