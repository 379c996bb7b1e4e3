/*
 * Builds and shows notifications for a channel id, choosing sound and priority from that id, and
 * cancels every shown notification when a WillLogoutEvent arrives on the bus. As a ContextWrapper
 * it passes itself as the Context for system services, resources and the builder. The bus
 * subscription exists only between startLoading and stopLoading.
 */
package com.melvarel.managerapp.v3.common.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.common.model.event.WillLogoutEvent
import app.text.AppUtils

open class NotificationHelper(
    context: Context,
    private val bus: Bus
) : ContextWrapper(context), ForegroundNotifier {

    /**
     * Looked up once on first use, from the wrapped context.
     */
    protected val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun startLoading() {
        bus.register(busSubscriber)
    }

    override fun stopLoading() {
        bus.unregister(busSubscriber)
    }

    /**
     * In-app channels get 0 and every other channel 2; the value is passed straight to
     * setPriority.
     */
    private fun getChannelImportance(channelId: String): Int {
        return when (channelId) {
            "mcash_in_app",
            "assigned_order_in_app",
            "new_order_in_app" -> 0
            else -> 2
        }
    }

    /**
     * The in-app and regular variant of a channel share one raw resource; unknown ids fall back to
     * the system default notification sound.
     */
    protected fun getNotificationSound(channelId: String): Uri {

        return when (channelId) {
            "new_order_in_app",
            "new_order" -> AppUtils.getResourceUri(this, R.raw.new_order)

            "assigned_order_in_app",
            "assigned_order" -> AppUtils.getResourceUri(this, R.raw.order_status_change)
            else -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
    }

    /**
     * Open so subclasses can change how a built notification is shown; the base version always
     * reports success.
     */
    open fun displayNotification(id: Int, notification: Notification): Boolean {
        notificationManager.notify(id, notification)
        return true
    }

    override fun showNotification(
        channelId: String,
        notificationId: Int,
        contentTitle: String?,
        contentText: String?,
        isSoundEnabled: Boolean,
        isVibrateEnabled: Boolean,
        pendingIntent: PendingIntent
    ): Boolean {
        // Resolved on every call but applied only when isSoundEnabled is true.
        val noficiationSound = getNotificationSound(channelId)
        val builder = NotificationCompat.Builder(this, channelId).apply {
            setContentTitle(contentTitle)
            setContentText(contentText)
            setAutoCancel(true)
            val bigTextStyle = NotificationCompat.BigTextStyle()
                .setBigContentTitle(contentTitle)
                .bigText(contentText)
            setStyle(bigTextStyle)
            setContentIntent(pendingIntent)
            setDefaults(4)
            setPriority(getChannelImportance(channelId))
            setSmallIcon(R.drawable.ic_logo_statusbar)
            setColor(ContextCompat.getColor(this@NotificationHelper, R.color.material_primary))
            if(isSoundEnabled) setSound(noficiationSound)
            if(isVibrateEnabled) setVibrate(VIBRATE_PATTERN)
        }

        // The result of displayNotification is not used; this method returns true either way.
        displayNotification(notificationId, builder.build())
        return true
    }

    /**
     * Held in a field so the same object is passed to register and unregister.
     */
    private val busSubscriber = object : Any() {

        @Subscribe
        fun onWillLogoutEvent(event: WillLogoutEvent) {
            notificationManager.cancelAll()
        }
    }

    companion object {
        const val defaultDuration = 1000L
        private val VIBRATE_PATTERN = longArrayOf(0, 1000L)
    }
}
