/*
 * Registers the app's notification channels when the service is built, then plays an alert sound
 * and vibration itself on top of what NotificationHelper posts. The five main channels and the
 * in-app copies of three of them are all created with channel sound and vibration off, so
 * showNotification supplies them. It acts only after the base class reports success, stops any
 * ringtone it started earlier, and resets the vibrator before a new one-shot pulse.
 */
package com.melvarel.managerapp.v3.common.service

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.squareup.otto.Bus
import com.melvarel.managerapp.R

/**
 * NotificationChannel and VibrationEffect, used below, exist only from API 26 (Android O).
 */
@TargetApi(Build.VERSION_CODES.O)
class NotificationAlertService constructor(
  private val context: Context,
  bus: Bus
) : NotificationHelper(context, bus) {
  /**
   * Looked up on the first vibrating notification rather than at construction, then reused.
   */
  private val vibrator = lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
  /**
   * Holds the last ringtone started so the next sound can stop it first; null until a sound has
   * played.
   */
  private var ringtone: Ringtone? = null

  /**
   * Android only updates the name and description of a channel id that already exists (and may
   * lower its importance), so changes to sound, lights or vibration here reach only channels
   * created fresh.
   */
  init {
    notificationManager.createNotificationChannel(NotificationChannel(
        "extra",
        getString(R.string.notification_channel_extra_title),
        NotificationManager.IMPORTANCE_DEFAULT
    ).apply {
      lightColor = ContextCompat.getColor(context, R.color.material_primary)
      description = getString(R.string.notification_channel_extra_desc)
      lockscreenVisibility = Notification.VISIBILITY_PUBLIC
      setSound(null, null)
      enableVibration(false)
      enableLights(true)
    })
    // Same settings as "extra" except IMPORTANCE_HIGH, which lets the system show heads-up alerts;
    // the next three channels follow this pattern.
    notificationManager.createNotificationChannel(NotificationChannel(
        "account",
        getString(R.string.notification_channel_account_title),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
      lightColor = ContextCompat.getColor(context, R.color.material_primary)
      description = getString(R.string.notification_channel_account_desc)
      lockscreenVisibility = Notification.VISIBILITY_PUBLIC
      setSound(null, null)
      enableVibration(false)
      enableLights(true)
    })
    notificationManager.createNotificationChannel(NotificationChannel(
        "mcash",
        getString(R.string.notification_channel_mcash_title),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
      lightColor = ContextCompat.getColor(context, R.color.material_primary)
      description = getString(R.string.notification_channel_mcash_desc)
      lockscreenVisibility = Notification.VISIBILITY_PUBLIC
      setSound(null, null)
      enableVibration(false)
      enableLights(true)
    })
    notificationManager.createNotificationChannel(NotificationChannel(
        "assigned_order",
        getString(R.string.notification_channel_assigned_order_title),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
      lightColor = ContextCompat.getColor(context, R.color.material_primary)
      description = getString(R.string.notification_channel_assigned_order_desc)
      lockscreenVisibility = Notification.VISIBILITY_PUBLIC
      setSound(null, null)
      enableVibration(false)
      enableLights(true)
    })
    notificationManager.createNotificationChannel(NotificationChannel(
        "new_order",
        getString(R.string.notification_channel_new_order_title),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
      lightColor = ContextCompat.getColor(context, R.color.material_primary)
      description = getString(R.string.notification_channel_new_order_desc)
      lockscreenVisibility = Notification.VISIBILITY_PUBLIC
      setSound(null, null)
      enableVibration(false)
      enableLights(true)
    })
    // The in-app variants NotificationGenerator picks in the foreground with the ticker off: no heads-up
    listOf("assigned_order", "new_order", "mcash").forEach { id ->
      notificationManager.createNotificationChannel(NotificationChannel("${id}_in_app",
          notificationManager.getNotificationChannel(id).name, NotificationManager.IMPORTANCE_DEFAULT).apply {
        setSound(null, null)
        enableVibration(false)
      })
    }
  }

  override fun showNotification(
    channelId: String,
    id: Int,
    title: String?,
    message: String?,
    sound: Boolean,
    vibrate: Boolean,
    pendingIntent: PendingIntent
  ): Boolean {
    // If the base class does not post the notification, neither sound nor vibration plays and
    // false is passed back.
    if (!super.showNotification(channelId, id, title, message, sound, vibrate, pendingIntent)) {
      return false
    }

    if (sound) {
      // Stopping the previous ringtone first keeps rapid notifications from overlapping; only the
      // newest sound keeps playing.
      ringtone?.stop()
      ringtone = RingtoneManager.getRingtone(this, getNotificationSound(channelId))
          .apply {
            // Tags playback as a notification event sound, so the system treats it as notification
            // audio rather than media.
            audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .build()
          }
          .also { it.play() }
    }

    if (vibrate) {
      vibrator.value.apply {
        // Cuts off any pulse still running, so back-to-back alerts restart a single pulse of
        // defaultDuration instead of stacking.
        cancel()
        vibrate(VibrationEffect.createOneShot(defaultDuration, VibrationEffect.DEFAULT_AMPLITUDE))
      }
    }

    return true
  }
}
