/*
 * Parcels the order list tab by writing only its enum name and rebuilding it with valueOf when
 * read back. With no argument, the tab defaults to SUBMITTED.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.os.Parcel
import android.os.Parcelable

data class OrderListArgs(val tab: OrderListStatus = OrderListStatus.SUBMITTED) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tab.name)
    }

    class OrderListArgsCreator : Parcelable.Creator<OrderListArgs> {

        override fun createFromParcel(parcel: Parcel): OrderListArgs {
            // A missing name fails at the !! operator, and a name that matches no constant makes
            // valueOf throw.
            return OrderListArgs(OrderListStatus.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<OrderListArgs?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderListArgs> = OrderListArgsCreator()
    }
}
