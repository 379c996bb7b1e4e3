/*
 * Builds a CustomNotificationEvent from a push payload's string map and passes it to the injected
 * publishEvent callback. No key is required. Missing text fields stay null, and the uri is parsed
 * only when its key is present. Each flag falls back to a fixed default when getBoolean yields
 * null.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import android.net.Uri
import com.melvarel.managerapp.v3.common.model.event.CustomNotificationEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler

class CustomNotificationHandler(private val publishEvent: (Any) -> Unit) : MessageHandler {
  companion object {
    private const val EXTRA_MESSAGE = "message"
    private const val EXTRA_DESCRIPTION = "description"
    private const val EXTRA_TTS_CONTENTS = "ttsContents"
    private const val EXTRA_URI = "uri"
    private const val EXTRA_FORCE_SHOW = "forceShow"
    private const val EXTRA_FORCE_SOUND = "forceSound"
    private const val EXTRA_FORCE_VIBRATE = "forceVibrate"
    private const val EXTRA_AUTH_REQUIRED = "authRequired"
    private const val EXTRA_MAIN_FEATURE_GRANT_REQUIRED = "mainFeatureGrantRequired"
  }

  override fun handle(data: Map<String, String>, sentTime: Long) {
    val message = data[EXTRA_MESSAGE]
    val description = data[EXTRA_DESCRIPTION]
    val ttsContents = data[EXTRA_TTS_CONTENTS]
    val uri = data[EXTRA_URI]?.let { Uri.parse(it) }
    // The three display flags default to false, so a payload without them asks for nothing extra.
    val forceShow = data.getBoolean(EXTRA_FORCE_SHOW) ?: false
    val forceSound = data.getBoolean(EXTRA_FORCE_SOUND) ?: false
    val forceVibrate = data.getBoolean(EXTRA_FORCE_VIBRATE) ?: false
    // The two requirement flags default to true, so a payload that omits them is treated as
    // needing both.
    val authRequired = data.getBoolean(EXTRA_AUTH_REQUIRED) ?: true
    val mainFeatureGrantRequired = data.getBoolean(EXTRA_MAIN_FEATURE_GRANT_REQUIRED) ?: true

    publishEvent(
      CustomNotificationEvent(
        message = message,
        description = description,
        ttsContents = ttsContents,
        uri = uri,
        forceShow = forceShow,
        forceSound = forceSound,
        forceVibrate = forceVibrate,
        authRequired = authRequired,
        mainFeatureGrantRequired = mainFeatureGrantRequired
      )
    )
  }
}
