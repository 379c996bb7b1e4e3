/*
 * Wraps an optional Mcash status, null by default, so it can be passed as a Parcelable.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

@Parcelize
data class McashTransactionArgs(
    val mcashStatus: McashSystemLevelStatusDto? = null
) : Parcelable
