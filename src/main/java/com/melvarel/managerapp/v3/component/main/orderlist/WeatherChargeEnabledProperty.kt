/*
 * Holds a property reference to State.weatherChargeEnabled so that field can be read generically.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

internal object WeatherChargeEnabledProperty {
    val property = State::weatherChargeEnabled
}
