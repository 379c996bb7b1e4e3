package com.melvarel.managerapp.v3.component.main.orderlist

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SubmittedOrderCountProperty : PropertyReference1Impl(
    OrderListState::class.java,
    "submittedOrderCount",
    "getSubmittedOrderCount()Ljava/lang/Integer;",
    0
) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as OrderListState).submittedOrderCount
    }

    companion object {
        val property: KProperty1<*, *> = SubmittedOrderCountProperty()
    }
}
