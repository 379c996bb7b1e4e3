/*
 * Parcelable arguments that name an announcement by id and may carry an already-loaded
 * announcement, which is written as a Serializable.
 */
package com.melvarel.managerapp.v3.component.notice.detail

import android.os.Parcel
import android.os.Parcelable

import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

data class NoticeDetailArgs(
    val announcementId: Long,
    val announcement: AnnouncementDto? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the reads in createFromParcel: the long id first, then the
     * serializable announcement.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(announcementId)
            writeSerializable(announcement)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<NoticeDetailArgs> {
            override fun createFromParcel(`in`: Parcel) = NoticeDetailArgs(
                announcementId = `in`.readLong(),
                announcement = `in`.readSerializable() as AnnouncementDto?
            )

            override fun newArray(size: Int) = kotlin.arrayOfNulls<NoticeDetailArgs>(size)
        }
    }
}
