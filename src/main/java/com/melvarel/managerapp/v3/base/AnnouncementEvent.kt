/*
 * Defines analytics events for the announcement list, each passed to Analytics.Event with the same
 * fixed first argument. The one subclass, a click on an announcement, also implements Parcelable
 * by writing only its id as a single long, so it can travel inside a Bundle or Intent and be
 * rebuilt.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import net.fenvinex.android.architecture.core.Analytics

sealed class AnnouncementEvent(
    action: String,
    label: String? = null,
    value: String? = null,
    extra: Bundle? = null
) : Analytics.Event("공지사항목록", action, label, value, extra) {

    /** 클릭 */
    class AnnouncementClick(private val announcementId: Long) : AnnouncementEvent(
        "공지사항", "클릭", extra = bundleOf("announcementId" to announcementId.toString())
    ), Parcelable {
        /**
         * Reads back the one long written by writeToParcel, and the primary constructor rebuilds
         * the analytics extra Bundle from it.
         */
        constructor(parcel: Parcel) : this(parcel.readLong())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(announcementId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AnnouncementClick> {
            override fun createFromParcel(parcel: Parcel): AnnouncementClick {
                return AnnouncementClick(parcel)
            }

            override fun newArray(size: Int): Array<AnnouncementClick?> {
                return arrayOfNulls(size)
            }
        }
    }
}
