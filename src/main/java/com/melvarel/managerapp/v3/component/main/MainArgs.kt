/*
 * Holds the main screen's arguments: which child Fragment class to show, with its own optional
 * Parcelable arguments, and whether the screen was reached from the splash. By default the child
 * is OrderListFragment with a new OrderListArgs. Parceling is written by hand. MainArgs writes its
 * Child inline and then an int flag, and its CREATOR reads them back in the same order, so the
 * writer and reader must change together.
 */
package com.melvarel.managerapp.v3.component.main

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListArgs
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListFragment

data class MainArgs(
    val child : Child = Child(OrderListFragment::class.java, childArgs = OrderListArgs()),
    val fromSplash : Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        // The child is written inline, not as a nested parcelable
        child.writeToParcel(parcel, 0)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (fromSplash) 1 else 0)
    }

    override fun describeContents() : Int = 0

    data class Child(
        val fragmentClass : Class<out Fragment>,
        val childArgs : Parcelable? = null
    ) : Parcelable {

        override fun writeToParcel(parcel : Parcel, flags : Int) {
            // Class implements Serializable, so the fragment class can be written with
            // writeSerializable and read back with readSerializable.
            parcel.writeSerializable(fragmentClass)
            // A null childArgs is written as a null marker and read back as null.
            parcel.writeParcelable(childArgs, flags)
        }

        override fun describeContents() : Int = 0

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Child> {

                // Reads the fields in the same order writeToParcel wrote them: serializable class
                // first, then the parcelable arguments.
                override fun createFromParcel(parcel : Parcel) : Child = Child(
                    fragmentClass = parcel.readSerializable() as Class<out Fragment>,
                    childArgs = parcel.readParcelable(Child::class.java.classLoader)
                )

                override fun newArray(size : Int) : Array<Child?> = arrayOfNulls(size)

            }

        }

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MainArgs> {

            // Calls Child.CREATOR directly instead of readParcelable, because the child was
            // written inline with no class-name header; the flag int comes after it.
            override fun createFromParcel(parcel : Parcel) : MainArgs = MainArgs(
                child = Child.CREATOR.createFromParcel(parcel),
                fromSplash = parcel.readInt() != 0
            )

            override fun newArray(size : Int) : Array<MainArgs?> = arrayOfNulls(size)

        }

    }

}
