/*
 * Wraps State's getter for the nullable submittedOrderCount as a KProperty1 reflection object,
 * with one shared instance kept in the companion.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SubmittedOrderCountProperty : PropertyReference1Impl(
    State::class.java,
    "submittedOrderCount",
    "getSubmittedOrderCount()Ljava/lang/Integer;",
    0
) {
    public override fun get(receiver: Any?): Any? {
        // A receiver that is not a State throws ClassCastException.
        return (receiver as State).submittedOrderCount
    }

    companion object {
        val property: KProperty1<*, *> = SubmittedOrderCountProperty()
    }
}
