/*
 * Carries optional notification texts and a URI, with flags that force display, sound or vibration
 * or require authorization.
 */
package com.melvarel.managerapp.v3.common.model.event

import android.net.Uri

data class CustomNotificationEvent(
    val message: String?,
    val description: String?,
    val ttsContents: String?,
    val uri: Uri?,
    val forceShow: Boolean,
    val forceSound: Boolean,
    val forceVibrate: Boolean,
    val authRequired: Boolean,
    val mainFeatureGrantRequired: Boolean
)
