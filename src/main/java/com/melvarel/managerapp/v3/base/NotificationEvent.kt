/*
 * Defines the analytics events sent when a notification is tapped, each passed to Analytics.Event
 * with one shared fixed first argument. Every subclass is Parcelable, so it can ride inside a
 * Bundle or Intent and be restored. Order-related events carry order ids twice: as a string extra
 * Bundle for analytics and as longs in the parcel, and the primary constructor rebuilds the extra
 * on unparceling. Two events hold no data and are singletons whose parcel carries only a marker
 * int, so unparceling hands back the shared instance instead of a new object.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import net.fenvinex.android.architecture.core.Analytics

sealed class NotificationEvent(
    action: String,
    label: String? = null,
    value: String? = null,
    extra: Bundle? = null
) : Analytics.Event("알림", action, label, value, extra) {

    /** 신규 오더 */
    class NewOrderEvent(private val orderId: Long) : NotificationEvent(
        "신규오더", "클릭", extra = bundleOf("orderId" to orderId.toString())
    ), Parcelable {
        /**
         * Reads the single long written by writeToParcel; the writer and the reader must keep the
         * same field order.
         */
        constructor(parcel: Parcel) : this(parcel.readLong())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks
         * up when unmarshalling this Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<NewOrderEvent> {
            override fun createFromParcel(parcel: Parcel): NewOrderEvent {
                return NewOrderEvent(parcel)
            }

            override fun newArray(size: Int): Array<NewOrderEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** 오더 취소*/
    class OrderCancelEvent(private val orderId: Long) : NotificationEvent(
        "오더취소", "클릭", extra = bundleOf("orderId" to orderId.toString())
    ), Parcelable {
        constructor(parcel: Parcel) : this(parcel.readLong())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OrderCancelEvent> {
            override fun createFromParcel(parcel: Parcel): OrderCancelEvent {
                return OrderCancelEvent(parcel)
            }

            override fun newArray(size: Int): Array<OrderCancelEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** Forced Logout */
    class ForcedLogoutEvent private constructor() : NotificationEvent("강제로그아웃", "클릭"), Parcelable {
        /**
         * Writes only a marker 1 and no state, since the private constructor is called only for
         * the companion's instance.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val instance = ForcedLogoutEvent()

            @JvmField
            val CREATOR: Parcelable.Creator<ForcedLogoutEvent?> = object : Parcelable.Creator<ForcedLogoutEvent?> {
                override fun createFromParcel(parcel: Parcel): ForcedLogoutEvent? {
                    // A nonzero marker yields the shared instance, so reference comparison with
                    // instance still holds after unparceling. A zero marker yields null, which is
                    // why the Creator's type is nullable.
                    return if (parcel.readInt() != 0) {
                        instance
                    } else null
                }

                override fun newArray(size: Int): Array<ForcedLogoutEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /** 오더 변경 */
    class OrderChangeEvent(private val orderId: Long) : NotificationEvent(
        "오더변경", "클릭", extra = bundleOf("orderId" to orderId.toString())
    ), Parcelable {
        constructor(parcel: Parcel) : this(parcel.readLong())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OrderChangeEvent> {
            override fun createFromParcel(parcel: Parcel): OrderChangeEvent {
                return OrderChangeEvent(parcel)
            }

            override fun newArray(size: Int): Array<OrderChangeEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** M캐시잔액 변경 */
    class CachePaymentChangeEvent private constructor() : NotificationEvent("M캐시잔액변경", "클릭"), Parcelable {
        /**
         * Uses the same marker scheme as ForcedLogoutEvent: the marker 1 stands for the shared
         * instance, which CREATOR below restores.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val instance = CachePaymentChangeEvent()

            @JvmField
            val CREATOR: Parcelable.Creator<CachePaymentChangeEvent?> = object : Parcelable.Creator<CachePaymentChangeEvent?> {
                override fun createFromParcel(parcel: Parcel): CachePaymentChangeEvent? {
                    return if (parcel.readInt() != 0) {
                        instance
                    } else null
                }

                override fun newArray(size: Int): Array<CachePaymentChangeEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /** 직권배차확인 */
    class OrderConfirmEvent(private val orderIds: Array<Long>) : NotificationEvent(
        "직권배차확인", "클릭", extra = bundleOf("orderIds" to orderIds.joinToString(", ", prefix = "[", postfix = "]"))
    ), Parcelable {
        /**
         * Reads the count written first, then that many longs in order. For orderIds [7, 9] the
         * parcel holds 2, 7, 9, and the extra string is "[7, 9]".
         */
        constructor(parcel: Parcel) : this(Array<Long>(parcel.readInt()) {
            parcel.readLong()
        })

        /**
         * The size must come before the ids, because the reading constructor sizes its array from
         * that int before it reads any long.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(orderIds.size)
            orderIds.forEach(parcel::writeLong)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OrderConfirmEvent> {
            override fun createFromParcel(parcel: Parcel): OrderConfirmEvent {
                return OrderConfirmEvent(parcel)
            }

            override fun newArray(size: Int): Array<OrderConfirmEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
