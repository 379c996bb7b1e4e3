/*
 * Extends the Kotlin runtime's PropertyReference1Impl with State's class, the property name and
 * getter signature; get reads timeSection, shared through one static Instance.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

// Property reference to State.timeSection
internal class TimeSectionProperty: PropertyReference1Impl(
	State::class.java,
	"timeSection",
	"getTimeSection()Lcom/melvarel/managerapp/v3/component/orderdetail/State\$TimeSection;",
	0
) {
	/**
	 * Any non-State receiver, including null, fails at this cast.
	 */
	override fun get(receiver: Any?): Any? {
		return (receiver as State).timeSection
	}

	companion object {
		@JvmField
		val Instance: KProperty1<*, *> = TimeSectionProperty()
	}
}
