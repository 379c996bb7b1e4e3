/*
 * Parcelable screen arguments carrying the agreements to sign and the Intents to continue with
 * afterwards. writeToParcel writes each list as a count followed by its items, and CREATOR reads
 * them back in that same order, so both sides must change together.
 */
package com.melvarel.managerapp.v3.component.agreement.login

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.AgreementDto

class LoginAgreementArgs(
    val loginAgreements: List<AgreementDto>,
    val next: List<Intent>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Equality compares both lists by content; the hash is 31 * hash(loginAgreements) +
     * hash(next), consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginAgreementArgs) return false

        if (loginAgreements != other.loginAgreements) return false
        if (next != other.next) return false

        return true
    }

    override fun hashCode(): Int {
        var result = loginAgreements.hashCode()
        result = 31 * result + next.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginAgreementArgs(loginAgreements=$loginAgreements, next=$next)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(loginAgreements.size)
        loginAgreements.forEach { dest.writeSerializable(it) }
        dest.writeInt(next.size)
        next.forEach { dest.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<LoginAgreementArgs> {
        override fun createFromParcel(parcel: Parcel): LoginAgreementArgs {
            // Each range bound is read once before its items, so counts and items stay aligned; an
            // empty list writes 0 and reads back empty, a null Intent throws at !!, and a
            // non-AgreementDto item fails the cast.
            return LoginAgreementArgs(
                loginAgreements = (0 until parcel.readInt()).map { parcel.readSerializable() as AgreementDto },
                next = (0 until parcel.readInt()).map { parcel.readParcelable<Intent>(LoginAgreementArgs::class.java.classLoader)!! }
            )
        }

        override fun newArray(size: Int): Array<LoginAgreementArgs?> {
            return arrayOfNulls(size)
        }
    }
}
