/*
 * Parcelable arguments carrying the order id into the delivery guide dialog.
 */
package com.melvarel.managerapp.v3.component.orderdetail.deliveryguide

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeliveryGuideArgs(
	val orderId: Long
) : Parcelable
