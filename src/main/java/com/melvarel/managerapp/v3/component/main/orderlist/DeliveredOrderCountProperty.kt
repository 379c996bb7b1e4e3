/*
 * Wraps State's getter for the nullable deliveredOrderCount as a KProperty1 reflection object,
 * with one shared instance kept in the companion.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class DeliveredOrderCountProperty : PropertyReference1Impl(
    State::class.java,
    "deliveredOrderCount",
    "getDeliveredOrderCount()Ljava/lang/Integer;",
    0
) {
    public override fun get(receiver: Any?): Any? {
        // A receiver that is not a State throws ClassCastException.
        return (receiver as State).deliveredOrderCount
    }

    companion object {
        val property: KProperty1<*, *> = DeliveredOrderCountProperty()
    }
}
