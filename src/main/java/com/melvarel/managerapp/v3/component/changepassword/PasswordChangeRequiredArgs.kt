/*
 * Holds the navigation arguments for the forced password-change screen: the renewal status and the
 * route to open afterwards, passed through a Parcel with a hand-written Creator.
 */
package com.melvarel.managerapp.v3.component.changepassword

import android.os.Parcel
import android.os.Parcelable
import com.melvarel.managerapp.v3.base.NavigationRoute
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus

data class PasswordChangeRequiredArgs(val status: PasswordRenewalStatus, val next: NavigationRoute) : Parcelable {
  object PasswordChangeRequiredArgsCreator : Parcelable.Creator<PasswordChangeRequiredArgs> {
    override fun newArray(size: Int): Array<PasswordChangeRequiredArgs?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): PasswordChangeRequiredArgs {
      // Reads in the same order writeToParcel writes, status name first and then the serialized
      // route; an unknown name makes valueOf throw.
      return PasswordChangeRequiredArgs(PasswordRenewalStatus.valueOf(parcel.readString()!!), parcel.readSerializable() as NavigationRoute)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as the static field that Android's Parcelable lookup expects.
     */
    @JvmField
    val CREATOR = PasswordChangeRequiredArgsCreator
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(status.name)
    parcel.writeSerializable(next)
  }
}
