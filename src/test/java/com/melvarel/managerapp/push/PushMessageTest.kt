/*
 * Feeds push messages to FcmMessagingService as Firebase would and checks the notifications,
 * speech and session changes they cause. deliver puts the type and data into a RemoteMessage
 * bundle and runs onMessageReceived on its own thread, idling the main looper until that thread
 * ends. shown reads the single posted notification, checks that its channel exists, then cancels
 * all notifications, so each push in a sequence is checked alone. Preferences are committed before
 * pushing so the service reads them, and the foreground test moves the process lifecycle itself.
 */
package com.melvarel.managerapp.push

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.RemoteMessage
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.common.service.android.fcm.FcmMessagingService
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** Push messages through [FcmMessagingService] to their handlers and what they make the app do. */
class PushMessageTest : AppTest() {
    /**
     * Fetches the NotificationManager on each use.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    /**
     * sentAt lets a test send a message stamped in the past.
     */
    private fun push(type: String, vararg data: Pair<String, Any?>, sentAt: Long = System.currentTimeMillis()) =
        deliver(type, *data, sentAt = sentAt)

    /** The title and text of the notification shown (its channel exists, else Android 8+ drops it); clears it. */
    private fun shown(): List<String?> = shadowOf(manager).allNotifications.single().let {
        // getNotificationChannel returns null for a channel never created.
        assertNotNull("channel ${it.channelId}", manager.getNotificationChannel(it.channelId))
        // Clearing makes the next shown() see only the next notification; single() fails on none
        // or several.
        manager.cancelAll()
        // The text is read as a CharSequence and turned into a String, while the title is read as
        // a String.
        listOf(it.extras.getString(Notification.EXTRA_TITLE), it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString())
    }

    private fun shownTitle() = shown().first()

    @Test
    fun orderAndMcashMessagesShowTheirNotificationsWhileTheAppIsOpen() {
        logIn()
        // the tickers off: in the foreground the app notifies on its quiet in-app channels
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("submitted_order_notification_ticker_enabled", false)
            .putBoolean("assigned_order_notification_ticker_enabled", false).putBoolean("mcash_notification_ticker_enabled", false)
            .putBoolean("alarm_sound", false).commit() // the host has no ringtones to play
        // Robolectric starts no manifest ContentProviders, so nothing drives the process lifecycle: the app comes forward here
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // ProcessLifecycleOwner is a process-wide singleton, so the finally block moves it back to
        // stopped even when an assertion fails.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        try {
            messagesShowTheirNotifications()
        } finally {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    private fun messagesShowTheirNotifications() {
        // The order map is sent as JSON text by deliver.
        val order = backend.orders.first { it["status"] == "SUBMITTED" }

        push("ORDER_STATUS_CHANGED", "order" to order, "modifiedBy" to "20", "previousOrderStatus" to "CANCELED")
        assertEquals(app.getString(R.string.noti_title_order_submitted), shownTitle())
        push("ORDER_UPDATED", "order" to order, "modifiedBy" to "20", "updatedOrderFields" to listOf("DESTINATION"))
        assertEquals(app.getString(R.string.noti_title_order_updated), shownTitle())
        // Here modifiedBy is an object rather than an id string, and orders carries only each
        // order's id and origin.
        push("ENFORCED_ASSIGNMENT_CONFIRM", "modifiedBy" to mapOf("id" to 20, "name" to "박관리"),
            "orders" to listOf(mapOf("id" to order["id"], "origin" to order["origin"])))
        assertEquals(app.getString(R.string.noti_title_enforced_assignment_confirm), shownTitle())
        push("MCASH_ENTRY", "entryType" to "DEPOSIT", "mainCategory" to "MCASH_TRANSACTION", "description" to "기사 송금")
        // The title is built from the entry's main category and entry type strings.
        assertEquals(app.getString(R.string.noti_title_mcash_balance_changed,
            app.getString(R.string.mcash_entry_main_category_mcash_transaction), app.getString(R.string.mcash_entry_type_deposit)), shownTitle())
        // The same fields serve both MCASH_PENDING and MCASH_BALANCE_CHANGED.
        val pending = arrayOf("partnerName" to "멜바렐 강남지점", "agentName" to "박배달", "storeName" to "멜바렐치킨 역삼점",
            "orderNumber" to "A-1", "pendingAmount" to "3000")
        push("MCASH_PENDING", *pending)
        // pendingAmount "3000" appears as 3,000원 with a digit separator.
        assertEquals(listOf(app.getString(R.string.noti_title_mcash_partner_pending_occurred, "멜바렐 강남지점"),
            "멜바렐 강남지점 박배달 멜바렐치킨 역삼점 3,000원 보류 (A-1)"), shown())
        push("MCASH_BALANCE_CHANGED", *pending)
        assertEquals(app.getString(R.string.noti_title_mcash_changed_due_to_enforced_assignment, "멜바렐 강남지점"), shownTitle())
        push("CUSTOM_NOTIFICATION", "message" to "점검 안내", "description" to "오늘 밤 점검합니다.")
        // A custom message's title is its message field as sent.
        assertEquals("점검 안내", shownTitle())
    }

    @Test
    fun aCustomMessageWithOnlyWordsToSayIsSpokenInTheVoiceSetting() {
        logIn()
        // The VOICE setting makes messages spoken rather than only shown.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("alarm_sound_type", "VOICE").commit()
        // the host has no speech engine to report ready: its readiness comes here
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        push("CUSTOM_NOTIFICATION", "ttsContents" to "새 공지가 있습니다")
        assertEquals("새 공지가 있습니다", engine.lastSpokenText)
        // A message with only ttsContents is spoken and posts no notification.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun signedOutOnlyMessagesThatNeedNoAccountAreShown() {
        // No logIn here.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("alarm_sound", false).commit()
        // Without an account, an order message posts nothing.
        push("ORDER_UPDATED", "order" to backend.orders.first(), "modifiedBy" to "20", "updatedOrderFields" to listOf("DESTINATION"))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        // authRequired is sent as the string "false", like every data value.
        push("CUSTOM_NOTIFICATION", "message" to "앱 업데이트", "authRequired" to "false")
        assertEquals("앱 업데이트", shownTitle())
    }

    @Test
    fun aForcedLogoutLogsOutAndSaysWhyUnlessItWasSentBeforeTheLogIn() {
        logIn()
        // A logout sent a minute ago, before this logIn, is ignored and the account stays.
        push("FORCE_LOGOUT", "cause" to "INFO_CHANGED", sentAt = System.currentTimeMillis() - 60_000)
        assertNotNull(app.component.sessionService.getAccount())

        // A logout sent now clears the account and posts a notification with the INFO_CHANGED
        // text.
        push("FORCE_LOGOUT", "cause" to "INFO_CHANGED")
        assertNull(app.component.sessionService.getAccount())
        assertEquals(listOf(app.getString(R.string.noti_title_force_logout), app.getString(R.string.noti_text_force_logout_user_info_changed)),
            shown())
    }

    companion object {
        /**
         * An adapter for Any, used to write maps, lists and numbers as JSON.
         */
        private val json = Moshi.Builder().build().adapter(Any::class.java)

        /** Delivers a push message of [type] as Firebase hands it to the app's messaging service. */
        fun deliver(type: String, vararg data: Pair<String, Any?>, sentAt: Long = System.currentTimeMillis()) {
            val bundle = Bundle().apply {
                putString("type", type)
                // Strings are stored as they are and anything else as JSON text; for example,
                // listOf("DESTINATION") becomes ["DESTINATION"].
                data.forEach { (key, value) -> putString(key, value as? String ?: json.toJson(value)) }
                // RemoteMessage reads its sent time from this key, and the forced-logout check
                // compares it with the log-in time.
                putLong("google.sent_time", sentAt)
            }
            // A new service is created for each message.
            val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
            // Firebase hands messages over on a background thread (a forced logout waits there for the main thread)
            val delivery = Thread { service.onMessageReceived(RemoteMessage(bundle)) }.apply { start() }
            // Idling every 20 ms lets main-thread work the delivery waits on run; a plain join
            // would block it.
            while (delivery.isAlive) {
                shadowOf(Looper.getMainLooper()).idle()
                delivery.join(20)
            }
            // Runs anything the handler posted as it finished.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
