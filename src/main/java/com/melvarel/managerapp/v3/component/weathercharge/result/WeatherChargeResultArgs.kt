/*
 * Carries the start and end dates into the result screen through a Parcel. Each Date is written as
 * a Serializable, and the creator reads them back in the same order, start before end.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class WeatherChargeResultArgs(
    val startDate: Date,
    val endDate: Date
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeSerializable(startDate)
        writeSerializable(endDate)
    }

    class ArgsCreator : Parcelable.Creator<WeatherChargeResultArgs> {
        override fun createFromParcel(source: Parcel) = WeatherChargeResultArgs(
                source.readSerializable() as Date,
                source.readSerializable() as Date)

        override fun newArray(size: Int): Array<WeatherChargeResultArgs?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<WeatherChargeResultArgs> = ArgsCreator()
    }
}
