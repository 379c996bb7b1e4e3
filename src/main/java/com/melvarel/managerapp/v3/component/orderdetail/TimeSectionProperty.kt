package com.melvarel.managerapp.v3.component.orderdetail

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

// Property reference to OrderDetailState.timeSection
internal class TimeSectionProperty: PropertyReference1Impl(
	OrderDetailState::class.java,
	"timeSection",
	"getTimeSection()Lcom/melvarel/managerapp/v3/component/orderdetail/State\$TimeSection;",
	0
) {
	override fun get(receiver: Any?): Any? {
		return (receiver as OrderDetailState).timeSection
	}

	companion object {
		@JvmField
		val Instance: KProperty1<*, *> = TimeSectionProperty()
	}
}
