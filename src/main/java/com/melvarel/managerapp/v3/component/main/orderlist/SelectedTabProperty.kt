/*
 * Wraps State's selectedTab getter, which returns the nested State.Tab type, as a KProperty1
 * reflection object, with one shared instance kept in the companion.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SelectedTabProperty : PropertyReference1Impl(
    State::class.java,
    "selectedTab",
    "getSelectedTab()Lcom/melvarel/managerapp/v3/component/main/orderlist/State\$Tab;",
    0
) {
    public override fun get(receiver: Any?): Any? {
        // A receiver that is not a State throws ClassCastException.
        return (receiver as State).selectedTab
    }

    companion object {
        val property: KProperty1<*, *> = SelectedTabProperty()
    }
}
