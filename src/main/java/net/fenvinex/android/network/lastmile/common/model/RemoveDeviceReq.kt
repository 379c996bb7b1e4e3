/*
 * Request body naming one deviceId; internal keeps it within this module.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

internal data class RemoveDeviceReq(@Json(name = "deviceId") val deviceId: String?)
