/*
 * Turns events received over an Otto bus into system notifications and spoken text-to-speech
 * messages for order, cash balance, account and custom alerts. startLoading puts the instance on
 * the bus and stopLoading takes it off. Between the two calls, most handlers check login and
 * main-feature access, then build a Notification value. That value holds a channel, an id, title
 * and body text, and a PendingIntent that opens a deep link. Every handler hands its Notification
 * to showNotification, which applies the user's push, sound, vibration and voice settings. It then
 * decides whether to speak the text, play the notification sound, or both.
 */
package com.melvarel.managerapp.v3.common.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.text.TextUtils
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.NotificationEvent
import com.melvarel.managerapp.v3.common.model.AlarmSoundType
import com.melvarel.managerapp.v3.common.model.LocalForcedLogoutCause
import com.melvarel.managerapp.v3.common.model.LogoutCause
import com.melvarel.managerapp.v3.common.model.MergedOrderField
import com.melvarel.managerapp.v3.common.model.event.CustomNotificationEvent
import com.melvarel.managerapp.v3.common.model.event.EnforcedAssignConfirmedEvent
import com.melvarel.managerapp.v3.common.model.event.LogoutEvent
import com.melvarel.managerapp.v3.common.model.event.McashBalanceChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.managerapp.v3.component.link.LinkActivity
import com.melvarel.managerapp.v3.component.splash.SplashDeepLinkRouter
import app.text.KoreanParticles
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import net.fenvinex.android.architecture.core.Analytics
import net.fenvinex.android.architecture.core.AnalyticsLogActivity
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.base.Loadable
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.TextToSpeaker
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

/**
 * Holds no state beyond the registration flag. Channel choice reads foregroundChecker and
 * localConfig on each event, so a changed setting applies to the next notification. getString and
 * getFormattedString come from the StringProvider delegate built from the same context.
 */
class NotificationGenerator(
    private val context: Context,
    private val accountManager: AccountRepository,
    private val notificationService: ForegroundNotifier,
    private val ttsService: TextToSpeaker,
    private val localConfig: AppPreferences,
    private val bus: Bus,
    private val foregroundChecker: ForegroundChecker
) : Loadable,
    StringProvider by StringProvider.createStringProvider(context) {

    /**
     * Looked up on every access rather than cached. Read only in showNotification, to check the
     * ringer mode.
     */
    private val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Fallback target for a Notification that carries no PendingIntent. Because this is a getter,
     * each use builds a fresh PendingIntent with a new timestamp action.
     */
    private val mainPendingIntent: PendingIntent
        get() = createPendingIntent(LinkActivity.createIntent(context))

    // isForeground 이고 티커 설정이 꺼져 있을 때에는 In-App 채널로, 그렇지 않을 때에는 일반 채널로 동작.
    private fun getAssignedOrderChannelId(): String {
        // Example: if the app is in the foreground and the assigned-order ticker is off, the
        // in-app channel is used. If the app is in the background, or the ticker is on, the normal
        // channel is used.
        return if (foregroundChecker.isForeground() && !localConfig.isAssignedOrderTickerEnabled) {
            ASSIGNED_ORDER_IN_APP_CHANNEL_ID
        } else {
            ASSIGNED_ORDER_CHANNEL_ID
        }
    }

    private fun getNewOrderChannelId(): String {
        // Same rule as getAssignedOrderChannelId, keyed on the submitted-order ticker setting.
        return if (foregroundChecker.isForeground() && !localConfig.isSubmittedOrderTickerEnabled) {
            NEW_ORDER_IN_APP_CHANNEL_ID
        } else {
            NEW_ORDER_CHANNEL_ID
        }
    }

    private fun getMcashChannelId(): String {
        // Same rule again, keyed on the Mcash ticker setting.
        return if (foregroundChecker.isForeground() && !localConfig.isMcashTickerEnabled) {
            MCASH_IN_APP_CHANNEL_ID
        } else {
            MCASH_CHANNEL_ID
        }
    }

    private fun isLoggedIn(): Boolean {
        // Any non-null account counts as logged in; nothing else about the account is checked.
        return accountManager.getAccount() != null
    }

    private fun isMainFeatureGranted(): Boolean {
        // A missing account counts as not granted, so this is false whenever isLoggedIn is false.
        return accountManager.getAccount()?.mainFeatureGranted ?: false
    }

    private fun createPendingIntent(intent: Intent, analyticsEvent: Analytics.Event? = null): PendingIntent {
        // When an analytics event is given, the target intent is wrapped in an
        // AnalyticsLogActivity intent carrying that event. Otherwise the intent is used unchanged.
        val finalIntent = analyticsEvent?.let { AnalyticsLogActivity.createIntent(context, intent, it) } ?: intent
        // Android matches a PendingIntent to an existing one by request code and by intent
        // equality on action, data and component, and every call here uses request code 1000. A
        // timestamp action keeps each intent distinct, so a newer notification does not reuse an
        // older target. Intents that already have an action, such as the ACTION_VIEW of custom
        // notifications, keep it.
        if (finalIntent.action == null) {
            finalIntent.action = System.currentTimeMillis().toString()
        }
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        return PendingIntent.getActivity(context, 1000, finalIntent, PendingIntent.FLAG_ONE_SHOT)
    }

    /**
     * Registration guard, changed only inside the synchronized start and stop methods. This keeps
     * bus register and unregister calls paired across threads.
     */
    @Volatile
    private var registered = false

    @Synchronized
    override fun startLoading() {
        // Repeated startLoading calls return here, so the instance is registered at most once
        // until stopLoading runs.
        if (registered) {
            return
        }
        registered = true

        bus.register(this)
    }

    @Synchronized
    override fun stopLoading() {
        // A stop without a matching start returns here instead of unregistering an object that is
        // not on the bus.
        if (!registered) {
            return
        }
        registered = false

        bus.unregister(this)
    }

    /**
     * Returns true only when something was shown or spoken. forceShow bypasses the push-enabled
     * setting and forceSound bypasses the alarm-sound setting. Every caller except the custom
     * handler passes false for both, so for them the user's settings decide everything.
     */
    private fun showNotification(
        notification: Notification?,
        ttsContents: String?,
        forceShow: Boolean,
        forceSound: Boolean
    ): Boolean {
        if (!forceShow && !localConfig.isPushEnabled) {
            Logger.debug(TAG, "notification ignored: alarm disabled")
            return false
        }
        Logger.debug(TAG, "notified(notification: $notification, ttsContents: $ttsContents)")
        val shouldSound = forceSound || localConfig.isAlarmSoundEnabled
        // Speech-only path. With no notification, text is spoken only when sound is allowed and
        // the sound type is VOICE. A null notification that misses this path falls through to
        // return false.
        if (notification == null && !ttsContents.isNullOrEmpty() && shouldSound && localConfig.alarmSoundType == AlarmSoundType.VOICE) {
            return ttsService.speak(ttsContents)
        }
        if (notification != null) {
            // Vibration needs either the notification's forceVibrate or the vibrate setting. The
            // ringer must also be in normal or vibrate mode, so silent mode never vibrates, even
            // when forced.
            val shouldVibrate =
                (notification.forceVibrate || localConfig.isAlarmVibrateEnabled) &&
                    (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL || audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE)

            // speak sits last in the or-chain, so speech is tried only when sound is allowed, the
            // type is VOICE and TTS text exists. Trace: sound on, VOICE type, text present and
            // speak returns true gives shouldPlay false, so the voice replaces the notification
            // sound. If speak returns false, the sound plays instead. With any other type the
            // sound plays and nothing is spoken.
            val shouldPlay = shouldSound && (
                localConfig.alarmSoundType != AlarmSoundType.VOICE
                    || ttsContents.isNullOrEmpty()
                    || !ttsService.speak(ttsContents)
                )
            // The notification is passed on even when shouldPlay and shouldVibrate are both false;
            // those flags only control sound and vibration.
            return notificationService
                .showNotification(
                    notification.channelId,
                    notification.notificationId,
                    notification.message,
                    notification.description,
                    shouldPlay,
                    shouldVibrate,
                    notification.pendingIntent ?: mainPendingIntent
                )
        }
        return false
    }

    /**
     * Reached for canceled transitions. Uses the assigned-order channel and a deep link to the
     * order's detail screen, with skipInitialize set.
     */
    private fun notifyOrderCanceled(order: OrderDto) {
        val channelId = getAssignedOrderChannelId()
        val title = getString(R.string.noti_title_order_canceled)
        // The origin is named by its company name, or by its eupMyunDong address part when the
        // company name is null or empty.
        val originName = order.origin.run { companyName.takeIf { !TextUtils.isEmpty(it) } ?: address.eupMyunDong }
        val message = getFormattedString(R.string.noti_text_order_canceled, originName)
        val intent = LinkActivity.createIntent(
            context,
            SplashDeepLinkRouter.buildOrderDetailUri(context, order.id, skipInitialize = true)
        )
        // The analytics event carries the order id, and is logged when the notification is tapped.
        val pendingIntent = createPendingIntent(intent, NotificationEvent.OrderCancelEvent(order.id))
        val notification = Notification(
            channelId = channelId,
            notificationId = CANCELED_ORDER_NOTIFICATION_ID,
            message = title,
            description = message,
            pendingIntent = pendingIntent
        )

        // The spoken text repeats the same origin-name fallback but uses its own TTS string
        // resource.
        val ttsContent = getFormattedString(
            R.string.noti_tts_order_canceled,
            order.origin.run { companyName.takeIf { !TextUtils.isEmpty(it) } ?: address.eupMyunDong }
        )
        showNotification(
            notification = notification,
            ttsContents = ttsContent,
            forceShow = false,
            forceSound = false
        )
    }

    /**
     * Mirrors notifyOrderCanceled. It differs only in the new-order channel, the submitted
     * strings, NEW_ORDER_NOTIFICATION_ID and the NewOrderEvent analytics tag.
     */
    private fun notifyOrderSubmitted(order: OrderDto) {
        val channelId = getNewOrderChannelId()
        val title = getString(R.string.noti_title_order_submitted)
        val originName = order.origin.run { companyName.takeIf { !TextUtils.isEmpty(it) } ?: address.eupMyunDong }
        val message = getFormattedString(R.string.noti_text_order_submitted, originName)
        val intent = LinkActivity.createIntent(
            context,
            SplashDeepLinkRouter.buildOrderDetailUri(context, order.id, skipInitialize = true)
        )
        val pendingIntent = createPendingIntent(intent, NotificationEvent.NewOrderEvent(order.id))
        val notification = Notification(
            channelId = channelId,
            notificationId = NEW_ORDER_NOTIFICATION_ID,
            message = title,
            description = message,
            pendingIntent = pendingIntent
        )

        val ttsContent = getFormattedString(
            R.string.noti_tts_order_submitted,
            order.origin.run { companyName.takeIf { !TextUtils.isEmpty(it) } ?: address.eupMyunDong }
        )
        showNotification(
            notification = notification,
            ttsContents = ttsContent,
            forceShow = false,
            forceSound = false
        )
    }

    @Subscribe
    fun onCustomNotificationEvent(event: CustomNotificationEvent) {
        Logger.debug(TAG, "Received CustomNotification")

        // The login and main-feature checks run only when authRequired is true.
        // mainFeatureGrantRequired has no effect otherwise.
        if (event.authRequired) {
            if (!isLoggedIn()) {
                Logger.debug(TAG, "CustomNotification ignored: user not logged in")
                return
            }

            if (event.mainFeatureGrantRequired && !isMainFeatureGranted()) {
                Logger.debug(TAG, "CustomNotification ignored: main feature not granted")
                return
            }
        }

        // When message and description are both null or empty, no Notification is built. In that
        // case showNotification can at most speak event.ttsContents.
        val notification = if (!TextUtils.isEmpty(event.message) || !TextUtils.isEmpty(event.description)) {
            // A null uri leaves pendingIntent null, so showNotification opens the main link
            // instead. No analytics event is attached on this path.
            val pendingIntent = event.uri?.let { createPendingIntent(Intent(Intent.ACTION_VIEW, it)) }
            Notification(
                channelId = CUSTOM_CHANNEL_ID,
                notificationId = CUSTOM_NOTIFICATION_ID,
                message = event.message,
                description = event.description,
                pendingIntent = pendingIntent,
                forceVibrate = event.forceVibrate
            )
        } else null

        showNotification(
            notification = notification,
            ttsContents = event.ttsContents,
            forceShow = event.forceShow,
            forceSound = event.forceSound
        )
    }

    @Subscribe
    fun onEnforcedAssignmentConfirmedEvent(event: EnforcedAssignConfirmedEvent) {
        Logger.debug(TAG, "Received EnforcedAssignmentConfirmed")

        if (!isLoggedIn()) {
            Logger.debug(TAG, "EnforcedAssignmentConfirmed ignored: user not logged in")
            return
        }
        if (!isMainFeatureGranted()) {
            Logger.debug(TAG, "EnforcedAssignmentConfirmed ignored: user cannot use main feature")
            return
        }
        // 강제배차한 관리자이름
        val managerName = event.modifiedBy.name
        // 강제배차된 주문 중 첫 번째
        val order = event.orders[0]
        // Expects at least one order, since orders[0] is read before any size check. The count
        // passed is orders.size - 1. For three orders, the multiple text gets the first order's
        // name and 2.
        val messageString = when {
            event.orders.size > 1 -> getFormattedString(
                R.string.noti_text_enforced_assignment_confirm_multiple,
                managerName,
                order.name,
                event.orders.subList(1, event.orders.size).size
            )
            else -> getFormattedString(
                R.string.noti_text_enforced_assignment_confirm_single,
                managerName,
                order.name
            )
        }

        val channelId = getAssignedOrderChannelId()
        val title = getString(R.string.noti_title_enforced_assignment_confirm)
        val message = messageString
        val intent =
            LinkActivity.createIntent(
                context,
                SplashDeepLinkRouter.buildInProgressOrdersUri(context, skipInitialize = true)
            )
        // The analytics event carries the ids of all assigned orders, not only the first.
        val pendingIntent = createPendingIntent(
            intent = intent,
            analyticsEvent = NotificationEvent.OrderConfirmEvent(event.orders.map { it.id }.toTypedArray())
        )
        val notification = Notification(
            channelId = channelId,
            notificationId = ASSIGN_CONFIRM_NOTIFICATION_ID,
            message = title,
            description = message,
            pendingIntent = pendingIntent
        )

        // The spoken text names only the manager, not any order.
        val ttsContent = getFormattedString(
            R.string.noti_tts_enforced_assignment_confirm,
            event.modifiedBy.name
        )
        showNotification(
            notification = notification,
            ttsContents = ttsContent,
            forceShow = false,
            forceSound = false
        )
    }

    @Subscribe
    fun onMcashBalanceChangedEvent(event: McashBalanceChangedEvent.Other) {
        Logger.debug(TAG, "Received McashBalanceChanged:Other")

        if (!isLoggedIn()) {
            Logger.debug(TAG, "McashBalanceChanged ignored: user not logged in")
            return
        }
        if (!isMainFeatureGranted()) {
            Logger.debug(TAG, "McashBalanceChanged ignored: user cannot use main feature")
            return
        }

        if (event.mainCategory == McashMainCategoryDto.DELIVERY_FEE) {
            Logger.debug(TAG, "McashBalanceChanged ignored: delivery fee")
            return
        }

        // DELIVERY_FEE still needs a branch for the when to be exhaustive, even though the early
        // return above means it is never reached here.
        val mainCategoryName = event.mainCategory.run {
            getString(
                when (this) {
                    McashMainCategoryDto.MCASH_TRANSACTION -> R.string.mcash_entry_main_category_mcash_transaction
                    McashMainCategoryDto.DELIVERY_FEE -> R.string.mcash_entry_main_category_delivery_fee
                    McashMainCategoryDto.CLIENT_CHARGE -> R.string.mcash_entry_main_category_client_charge
                    McashMainCategoryDto.LEASE -> R.string.mcash_entry_main_category_lease
                    McashMainCategoryDto.RENTAL -> R.string.mcash_entry_main_category_rental
                    McashMainCategoryDto.STATION_FEE -> R.string.mcash_entry_main_category_station_fee
                    McashMainCategoryDto.COMPENSATION_FOR_DAMAGES -> R.string.mcash_entry_main_category_compensation_for_damages
                    McashMainCategoryDto.FINE -> R.string.mcash_entry_main_category_fine
                    McashMainCategoryDto.POST_ADJUSTMENT -> R.string.mcash_entry_main_category_post_adjustment
                    McashMainCategoryDto.GIVE_UP_ORDER_FEE -> R.string.mcash_entry_main_category_give_up_order
                    McashMainCategoryDto.CANCEL_ORDER_FEE -> R.string.mcash_entry_main_category_cancel_order_fee
                    McashMainCategoryDto.ETC -> R.string.mcash_entry_main_category_etc
                }
            )
        }
        val entryTypeName = event.entryType.run {
            getString(
                when (this) {
                    McashEntryTypeDto.DEPOSIT -> R.string.mcash_entry_type_deposit
                    McashEntryTypeDto.WITHDRAW -> R.string.mcash_entry_type_withdraw
                }
            )
        }

        // The description goes to KoreanParticles together with the two suffix resources. Any
        // exception leaves the bare description in the message, so a failure here never stops the
        // notification.
        val messageString = run {
            val describeString = try {
                KoreanParticles.instance.chooseParticle(
                    event.description,
                    getString(R.string.mcash_entry_main_category_by_postfix_ro),
                    getString(R.string.mcash_entry_main_category_by_postfix_uro)
                )
            } catch (e: Exception) {
                event.description
            }
            getFormattedString(R.string.noti_text_mcash_balance_changed, describeString)
        }

        val channelId = getMcashChannelId()
        // The title combines the category name and the deposit or withdraw name.
        val title = getFormattedString(R.string.noti_title_mcash_balance_changed, mainCategoryName, entryTypeName)
        val message = messageString
        val intent =
            LinkActivity.createIntent(
                context,
                SplashDeepLinkRouter.buildMCashHistoryUri(context)
            )
        val pendingIntent = createPendingIntent(
            intent = intent,
            analyticsEvent = NotificationEvent.CachePaymentChangeEvent.instance
        )
        val notification = Notification(
            channelId = channelId,
            notificationId = MCASH_EVENT_NOTIFICATION_ID,
            message = title,
            description = message,
            pendingIntent = pendingIntent
        )

        // No TTS text is passed, so this event is never spoken. With sound enabled, the
        // notification sound plays whatever the sound type is.
        showNotification(
            notification = notification,
            ttsContents = null,
            forceShow = false,
            forceSound = false
        )
    }

    @Subscribe
    fun onMcashBalanceChangedEvent(event: McashBalanceChangedEvent.PendingOccurred) {
        Logger.debug(TAG, "Received McashBalanceChanged:PendingOccurred")

        if (!isLoggedIn()) {
            Logger.debug(TAG, "McashBalanceChanged ignored: user not logged in")
            return
        }
        if (!isMainFeatureGranted()) {
            Logger.debug(TAG, "McashBalanceChanged ignored: user cannot use main feature")
            return
        }

        val titleString = getFormattedString(R.string.noti_title_mcash_partner_pending_occurred, event.partnerName)
        val messageString = getFormattedString(
            R.string.noti_text_mcash_partner_pending_occurred,
            event.partnerName,
            event.agentName,
            event.storeName,
            event.pendingAmount,
            event.orderNumber
        )
        // The spoken text names only the partner; the amount and order details appear only in the
        // visible message.
        val ttsContent = getFormattedString(R.string.noti_tts_mcash_partner_pending_occurred, event.partnerName)

        val channelId = getMcashChannelId()
        val notification = Notification(
            channelId = channelId,
            notificationId = MCASH_EVENT_NOTIFICATION_ID,
            message = titleString,
            description = messageString
        )

        showNotification(
            notification = notification,
            ttsContents = ttsContent,
            forceShow = false,
            forceSound = false
        )
    }

    @Subscribe
    fun onMcashBalanceChangedEvent(event: McashBalanceChangedEvent.ChangedDueToEnforcedAssign) {
        Logger.debug(TAG, "Received McashBalanceChanged:ChangedDueToEnforcedAssign")

        if (!isLoggedIn()) {
            Logger.debug(TAG, "McashBalanceChanged ignored: user not logged in")
            return
        }
        if (!isMainFeatureGranted()) {
            Logger.debug(TAG, "McashBalanceChanged ignored: user cannot use main feature")
            return
        }

        val titleString = getFormattedString(
            R.string.noti_title_mcash_changed_due_to_enforced_assignment,
            event.partnerName
        )
        val messageString = getFormattedString(
            R.string.noti_text_mcash_changed_due_to_enforced_assignment,
            event.partnerName,
            event.agentName,
            event.storeName,
            event.pendingAmount,
            event.orderNumber
        )
        val ttsContent = getFormattedString(
            R.string.noti_tts_mcash_changed_due_to_enforced_assignment,
            event.partnerName
        )

        val channelId = getMcashChannelId()
        val notification = Notification(
            channelId = channelId,
            notificationId = MCASH_EVENT_NOTIFICATION_ID,
            message = titleString,
            description = messageString
        )

        showNotification(
            notification = notification,
            ttsContents = ttsContent,
            forceShow = false,
            forceSound = false
        )
    }

    @Subscribe
    fun onOrderStatusChangedEvent(event: OrderStatusChangedEvent) {
        Logger.debug(TAG, "Received OrderStatusChanged")

        if (!isLoggedIn()) {
            Logger.debug(TAG, "OrderStatusChanged ignored: user not logged in")
            return
        }
        if (!isMainFeatureGranted()) {
            Logger.debug(TAG, "OrderStatusChanged ignored: user cannot use main feature")
            return
        }

        when {
            // Canceled is tested before submitted, so an event that matches both is reported only
            // as a cancel.
            OrderStatusChangedKt.isCanceledTransition(event) -> notifyOrderCanceled(event.order)
            OrderStatusChangedKt.isSubmittedTransition(event) -> notifyOrderSubmitted(event.order)
            else -> Logger.debug(TAG, "OrderStatusChanged ignored: no matching case")
        }
    }

    @Subscribe
    fun onOrderUpdatedEvent(event: OrderUpdatedEvent) {
        Logger.debug(TAG, "Received OrderUpdated")

        if (!isLoggedIn()) {
            Logger.debug(TAG, "OrderUpdated ignored: user not logged in")
            return
        }
        if (!isMainFeatureGranted()) {
            Logger.debug(TAG, "OrderUpdated ignored: user cannot use main feature")
            return
        }

        // Changes to the requested pickup time and the pickup-available time are dropped. The
        // remaining fields are ordered by ModifiableOrderFieldComparator and mapped to
        // MergedOrderField values for display.
        val fields = event.updatedFields
            .filterNot { it == ModifiableOrderFieldDto.REQUESTED_PICKUP_AT || it == ModifiableOrderFieldDto.PICKUP_AVAILABLE_AT }
            .sortedWith(ModifiableOrderFieldComparator())
            .map { MergedOrderField.from(it) }
        // Emptiness is tested before distinct, so fieldNames below always has at least one entry
        // and first() cannot fail. An event that changed only the two dropped fields ends here.
        if (fields.isEmpty()) {
            Logger.debug(TAG, "OrderUpdated ignored: nothing to notify.original : ${event.updatedFields}")
            return
        }

        // distinct runs on the mapped values, so fields that map to equal MergedOrderField values
        // appear once. As a result, fieldNames can be shorter than fields.
        val fieldNames = fields.distinct().map { it.toString(context) }
        val fieldsString = fieldNames.joinToString(", ")
        // Same particle pattern as the Mcash message: on any exception, the joined names are used
        // without a suffix.
        val describeString = try {
            KoreanParticles.instance.chooseParticle(
                fieldsString,
                getString(R.string.order_updates_suffix_ga),
                getString(R.string.order_updates_suffix_yi)
            )
        } catch (e: Exception) {
            fieldsString
        }

        val channelId = getAssignedOrderChannelId()
        val title = getString(R.string.noti_title_order_updated)
        val message = getFormattedString(R.string.noti_text_order_updated, event.getOriginName(), describeString)
        // Example: names A, B and C give the multiple text with A and 2, while a single name uses
        // the single text. The visible message lists every name, but the spoken one names only the
        // first.
        val ttsContent = if (fieldNames.size > 1) {
            getFormattedString(
                R.string.noti_tts_order_updated_multiple,
                event.getOriginName(),
                fieldNames.first(),
                fieldNames.size - 1
            )
        } else {
            getFormattedString(
                R.string.noti_tts_order_updated_single,
                event.getOriginName(),
                fieldNames.first()
            )
        }
        val intent =
            LinkActivity.createIntent(
                context,
                SplashDeepLinkRouter.buildOrderDetailUri(context, event.order.id, skipInitialize = true)
            )
        // Tapping opens the order's detail screen and logs OrderChangeEvent with the order id.
        val pendingIntent = createPendingIntent(intent, NotificationEvent.OrderChangeEvent(event.order.id))
        val notification = Notification(
            channelId = channelId,
            notificationId = CHANGED_ORDER_NOTIFICATION_ID,
            message = title,
            description = message,
            pendingIntent = pendingIntent
        )

        showNotification(
            notification = notification,
            ttsContents = ttsContent,
            forceShow = false,
            forceSound = false
        )
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent) {
        (event.cause as? LogoutCause.Forced)?.run {
            Logger.debug(TAG, "Received ForceLogout")

            // PARTNER_CHANGED, EMPLOYMENT_STATUS_CHANGED and ETC share the undefined text. The TTS
            // mapping below follows the same grouping.
            val messageId = when (cause) {
                LocalForcedLogoutCause.USER_INFO_CHANGED -> R.string.noti_text_force_logout_user_info_changed
                LocalForcedLogoutCause.UNAVAILABLE_USER -> R.string.noti_text_force_logout_unavailable_user
                LocalForcedLogoutCause.UNAUTHORIZED -> R.string.noti_text_force_logout_unauthorized
                LocalForcedLogoutCause.PARTNER_CHANGED, LocalForcedLogoutCause.EMPLOYMENT_STATUS_CHANGED, LocalForcedLogoutCause.ETC -> R.string.noti_text_force_logout_undefined
            }
            val ttsMessageId = when (cause) {
                LocalForcedLogoutCause.USER_INFO_CHANGED -> R.string.noti_tts_force_logout_user_info_changed
                LocalForcedLogoutCause.UNAVAILABLE_USER -> R.string.noti_tts_force_logout_unavailable_user
                LocalForcedLogoutCause.UNAUTHORIZED -> R.string.noti_tts_force_logout_unauthorized
                LocalForcedLogoutCause.PARTNER_CHANGED, LocalForcedLogoutCause.EMPLOYMENT_STATUS_CHANGED, LocalForcedLogoutCause.ETC -> R.string.noti_tts_force_logout_undefined
            }

            // Tapping opens the auth deep link and logs ForcedLogoutEvent.
            val notification = Notification(
                channelId = ACCOUNT_CHANNEL_ID,
                notificationId = LOGOUT_NOTIFICATION_ID,
                message = getString(R.string.noti_title_force_logout),
                description = getString(messageId),
                pendingIntent = createPendingIntent(
                    intent = LinkActivity.createIntent(context, SplashDeepLinkRouter.buildAuthUri(context)),
                    analyticsEvent = NotificationEvent.ForcedLogoutEvent.instance
                )
            )

            showNotification(
                notification = notification,
                ttsContents = getString(ttsMessageId),
                forceShow = false,
                forceSound = false
            )
        }
    }

    /**
     * Data for one notification. Callers fill message with the title and description with the body
     * text. A null pendingIntent means the main link is used. forceVibrate overrides the vibrate
     * setting but not the ringer mode.
     */
    data class Notification(
        val channelId: String,
        val notificationId: Int,
        val message: String?,
        val description: String?,
        val pendingIntent: PendingIntent? = null,
        val forceVibrate: Boolean = false
    )

    companion object {
        private const val TAG = "NotiGenerator"

        /**
         * Order and Mcash alerts each have a normal and an in-app channel, picked by the
         * get...ChannelId methods. Account and custom alerts use a single channel each.
         */
        private const val ASSIGNED_ORDER_CHANNEL_ID = "assigned_order"
        private const val ASSIGNED_ORDER_IN_APP_CHANNEL_ID = "assigned_order_in_app"
        private const val NEW_ORDER_CHANNEL_ID = "new_order"
        private const val NEW_ORDER_IN_APP_CHANNEL_ID = "new_order_in_app"
        private const val MCASH_CHANNEL_ID = "mcash"
        private const val MCASH_IN_APP_CHANNEL_ID = "mcash_in_app"
        private const val ACCOUNT_CHANNEL_ID = "account"
        private const val CUSTOM_CHANNEL_ID = "extra"

        /**
         * These ids are not all unique. Changed-order, canceled-order and enforced-assign alerts
         * all use 2, and all three Mcash handlers use 3.
         */
        private const val NEW_ORDER_NOTIFICATION_ID = 1
        private const val CHANGED_ORDER_NOTIFICATION_ID = 2
        private const val MCASH_EVENT_NOTIFICATION_ID = 3
        private const val LOGOUT_NOTIFICATION_ID = 4
        private const val CUSTOM_NOTIFICATION_ID = 5
        private const val CANCELED_ORDER_NOTIFICATION_ID = 2
        private const val ASSIGN_CONFIRM_NOTIFICATION_ID = 2
    }
}
