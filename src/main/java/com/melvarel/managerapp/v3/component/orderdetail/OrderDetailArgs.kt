/*
 * Carries one order id through an Android Parcel: writeToParcel writes the Long and the creator
 * reads it back, so both sides must keep the same field order.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.os.Parcel
import android.os.Parcelable

data class OrderDetailArgs(
	val orderId: Long
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(orderId)
	}

	class OrderDetailArgsCreator : Parcelable.Creator<OrderDetailArgs> {
		override fun createFromParcel(parcel: Parcel): OrderDetailArgs {
			return OrderDetailArgs(parcel.readLong())
		}

		override fun newArray(size: Int): Array<OrderDetailArgs?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<OrderDetailArgs> = OrderDetailArgsCreator()
	}
}
