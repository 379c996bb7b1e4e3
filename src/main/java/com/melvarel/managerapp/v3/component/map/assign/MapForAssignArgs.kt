/*
 * Parcelable arguments for the assign map screen, carrying an order id and an optional order.
 */
package com.melvarel.managerapp.v3.component.map.assign

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class MapForAssignArgs(
    val orderId: Long,
    val order: OrderDto? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as a long, then a serializable; createFromParcel reads them back in the same
        // order. A null order is restored as null.
        parcel.writeLong(orderId)
        parcel.writeSerializable(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapForAssignArgs> {
        override fun createFromParcel(parcel: Parcel): MapForAssignArgs {
            return MapForAssignArgs(
                parcel.readLong(),
                parcel.readSerializable() as OrderDto?
            )
        }

        override fun newArray(size: Int): Array<MapForAssignArgs?> {
            return arrayOfNulls(size)
        }
    }
}
