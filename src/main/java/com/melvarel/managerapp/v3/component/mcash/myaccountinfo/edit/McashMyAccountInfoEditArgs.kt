/*
 * Carries the edit screen's navigation arguments across a Parcel. Both accounts are written as
 * Serializable objects, and the withdraw status and the optional starting field are written as
 * enum names. writeToParcel and createFromParcel must use the same slots in the same order, and an
 * int flag guards the nullable field.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import android.os.Parcel
import android.os.Parcelable
import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.AccountInfoField
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

data class McashMyAccountInfoEditArgs(
    val bankAccount: BankAccountDto,
    val virtualAccount: BankAccountDto?,
    val mcashWithdrawAllowStatus: McashWithdrawAllowStatusDto,
    val from: AccountInfoField? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(bankAccount)
        dest.writeSerializable(virtualAccount)
        dest.writeString(mcashWithdrawAllowStatus.name)
        // The int marker tells the reader whether a name string follows. For example, null writes
        // only 0, while ACCOUNT_NUMBER writes 1 and then its name.
        if (from != null) {
            dest.writeInt(1)
            dest.writeString(from.name)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<McashMyAccountInfoEditArgs> {

        override fun createFromParcel(source: Parcel): McashMyAccountInfoEditArgs {
            // Named arguments are evaluated in source order, which matches the write order.
            // valueOf throws if a stored name matches no enum constant.
            return McashMyAccountInfoEditArgs(
                bankAccount = source.readSerializable() as BankAccountDto,
                virtualAccount = source.readSerializable() as BankAccountDto?,
                mcashWithdrawAllowStatus = McashWithdrawAllowStatusDto.valueOf(source.readString()!!),
                from = if (source.readInt() != 0) {
                    AccountInfoField.valueOf(source.readString()!!)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<McashMyAccountInfoEditArgs?> = arrayOfNulls(size)
    }
}
