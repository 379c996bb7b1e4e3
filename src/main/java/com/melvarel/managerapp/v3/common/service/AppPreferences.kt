/*
 * Reads the app's settings from the default SharedPreferences, each property reading its key on
 * every access with a fallback when unset, and turns changes into Otto bus events. After
 * startLoading, a change listener handles every write: keys in preferenceKeys push a
 * PreferenceChangedEvent into a subject throttled to one emission per ten seconds, while four keys
 * (sort direction, scrollbar, card address types, main address type) also post a dedicated event
 * at once carrying the re-read value. All bus posts go through postBusEvent, which moves them to
 * the main thread. stopLoading unregisters the listener and disposes the throttled subscription.
 */
package com.melvarel.managerapp.v3.common.service

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.otto.Bus
import com.melvarel.managerapp.v3.common.model.AlarmSoundType
import com.melvarel.managerapp.v3.common.model.MapType
import com.melvarel.managerapp.v3.common.model.NightMode
import com.melvarel.managerapp.v3.common.model.OrderDetailEntry
import com.melvarel.managerapp.v3.common.model.OrderListCardAddressType
import com.melvarel.managerapp.v3.common.model.event.CardViewAddressTypeChangedEvent
import com.melvarel.managerapp.v3.common.model.event.MainAddressTypeChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderListScrollbarEnableChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderListSortDirectionChangedEvent
import com.melvarel.managerapp.v3.common.model.event.PreferenceChangedEvent
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.core.DeviceInfoUtils
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.base.Loadable
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto
import app.prefs.EnumPreferences
import app.settings.AddressFormat
import app.settings.TextSize
import app.text.CountFormatter
import java.util.concurrent.TimeUnit

interface AppPreferences : Loadable {
    var sortDirection: SortDirectionDto

    val isPushEnabled: Boolean
    val isAlarmVibrateEnabled: Boolean
    val alarmSoundType: AlarmSoundType
    val isAlarmSoundEnabled: Boolean
    val isSubmittedOrderTickerEnabled: Boolean
    val isAssignedOrderTickerEnabled: Boolean
    val nightMode: NightMode
    val mapType: MapType
    val isOrderListScrollbarEnabled: Boolean
    val fontSize: TextSize
    val orderDetailEntries: List<OrderDetailEntry>
    val cardViewAddressTypes: Set<OrderListCardAddressType>
    val mainAddressType: AddressFormat
    val isMcashTickerEnabled: Boolean

    companion object AppPreferencesFactory {
        fun createAppPreferences(context: Context, bus: Bus): AppPreferences {
            return DefaultAppPreferences(context, bus)
        }
    }

    class DefaultAppPreferences(context: Context, private val bus: Bus) : AppPreferences {

        /**
         * Set by startLoading and cleared by stopLoading so repeated calls do nothing; volatile so
         * a value written on one thread is seen by the check on another.
         */
        @Volatile
        private var started = false
        /**
         * The throttled subscription to eventSubject, disposed when stopping and before each new
         * subscription in startLoading.
         */
        private var pendingSubscription: Disposable? = null
        private val preferences: SharedPreferences by lazy {
            PreferenceManager.getDefaultSharedPreferences(context)
        }

        private val mainHandler = Handler(Looper.getMainLooper())

        // PreferenceChangedEvent passes through this subject before it reaches the bus
        private val eventSubject = PublishSubject.create<Any>()

        /**
         * Posts directly when already on the main looper, otherwise queues the post on
         * mainHandler, so subscribers run on the main thread whichever thread delivered the change
         * or the throttled emission, such as the computation scheduler throttleLast uses.
         */
        private fun postBusEvent(event: Any) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post { bus.post(event) }
            } else {
                bus.post(event)
            }
        }

        override val mapType: MapType
            get() = EnumPreferences.getEnum(
                    preferences,
                    MapType::class.java,
                    "map_type",
                    MapType.NAVER
            )

        override var sortDirection: SortDirectionDto
            get() = EnumPreferences.getEnum(
                    preferences,
                    SortDirectionDto::class.java,
                    "order_list_sort_direction",
                    SortDirectionDto.SUBMITTED_AT_DESC
            )
            set(value) {
                // Stores the enum name, the form the getter parses back. edit uses apply by
                // default, so memory changes at once and disk later; if loading has started, the
                // listener then posts an OrderListSortDirectionChangedEvent.
                preferences.edit {
                    putString(
                            "order_list_sort_direction",
                            value.name
                    )
                }
            }

        override val mainAddressType: AddressFormat
            get() = EnumPreferences.getEnum(
                    preferences,
                    AddressFormat::class.java,
                    "main_address_type",
                    AddressFormat.OLD
            )

        /**
         * Only a missing key yields the default of all three types; a stored empty set stays
         * empty. Each stored name goes through parseEnum with a null default, and mapNotNull drops
         * any name for which it returns null, so the result can be smaller than the stored set.
         */
        override val cardViewAddressTypes: Set<OrderListCardAddressType>
            get() =
                (preferences.getStringSet(
                        "card_view_address_type2",
                        null
                ) ?: setOf(
                        OrderListCardAddressType.OLD.name,
                        OrderListCardAddressType.NEW.name,
                        OrderListCardAddressType.CUSTOMER.name
                )).mapNotNull {
                    CountFormatter.instance.parseEnum(
                            OrderListCardAddressType::class.java,
                            it,
                            null
                    )
                }.toSet()

        override val nightMode: NightMode
            get() = EnumPreferences.getEnum(
                    preferences,
                    NightMode::class.java,
                    "night_mode",
                    NightMode.NO
            )

        override val fontSize: TextSize
            get() = EnumPreferences.getEnum(
                    preferences,
                    TextSize::class.java,
                    "font_size",
                    TextSize.NORMAL
            )

        override val isPushEnabled: Boolean
            get() = preferences.getBoolean("push", true)
        override val isAlarmVibrateEnabled: Boolean
            get() = preferences.getBoolean("alarm_vibrate", true)

        override val alarmSoundType: AlarmSoundType
            get() = EnumPreferences.getEnum(preferences, AlarmSoundType::class.java, "alarm_sound_type", AlarmSoundType.DEFAULT)

        override val isAlarmSoundEnabled: Boolean
            get() = preferences.getBoolean("alarm_sound", true)

        override val isSubmittedOrderTickerEnabled: Boolean
            get() = preferences.getBoolean(
                    "submitted_order_notification_ticker_enabled",
                    true
            )

        override val isAssignedOrderTickerEnabled: Boolean
            get() = preferences.getBoolean(
                    "assigned_order_notification_ticker_enabled",
                    true
            )

        override val isMcashTickerEnabled: Boolean
            get() = preferences.getBoolean(
                    "mcash_notification_ticker_enabled",
                    true
            )

        override val isOrderListScrollbarEnabled: Boolean
            get() = preferences.getBoolean(
                    "order_list_scrollbar_enabled",
                    false
            )

        /**
         * A missing key, JSON that throws while parsing, or a null parse result all fall back to
         * every OrderDetailEntry in declaration order.
         */
        override val orderDetailEntries: List<OrderDetailEntry>
            get() = preferences.getString("order_detail_entries", null)?.let {
                try {
                    orderDetailAdapter.fromJson(it)
                } catch (ignored: Exception) {
                    null
                }
            } ?: OrderDetailEntry.values().toList()

        /**
         * Synchronized so two concurrent calls cannot both pass the started check and subscribe
         * twice.
         */
        @Synchronized
        override fun startLoading() {
            if (started) return
            started = true
            pendingSubscription?.dispose()
            // throttleLast emits only the latest item of each 10 000 ms window: three changes
            // inside one window give a single PreferenceChangedEvent at its end, and a window
            // without changes gives none.
            pendingSubscription = eventSubject
                    .throttleLast(10000L, TimeUnit.MILLISECONDS)
                    .subscribe(FunctionConsumer(::postBusEvent), FunctionConsumer(DeviceInfoUtils::rethrowOnMainThread))
            // Registered last, so the subject already has a subscriber when the first change
            // arrives; a PublishSubject drops items sent while nobody is subscribed.
            preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        }

        override fun stopLoading() {
            if (!started) return
            started = false
            // Unregistering first stops new items reaching the subject; disposing then discards
            // any emission still waiting in the current window.
            preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
            pendingSubscription?.dispose()
        }

        /**
         * Kept in a field because SharedPreferences holds its listeners only weakly; a listener
         * created inline could be garbage-collected and stop receiving changes.
         */
        private val preferenceListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(
                    sharedPreferences: SharedPreferences?,
                    key: String?
            ) {
                // Every watched key feeds the throttled PreferenceChangedEvent, including the four
                // keys that also get a dedicated event below.
                if (key in preferenceKeys) {
                    eventSubject.onNext(
                            PreferenceChangedEvent
                    )
                }
                // Dedicated events re-read the property, so they carry the parsed value, and for
                // card_view_address_type2 the default set once the key is removed. A null key
                // posts nothing here and, being absent from preferenceKeys, no
                // PreferenceChangedEvent either.
                when (key) {
                    null -> return
                    "order_list_sort_direction" -> OrderListSortDirectionChangedEvent(
                            sortDirection
                    )
                    "order_list_scrollbar_enabled" -> OrderListScrollbarEnableChangedEvent(
                            isOrderListScrollbarEnabled
                    )
                    "card_view_address_type2" -> CardViewAddressTypeChangedEvent(
                            cardViewAddressTypes
                    )
                    "main_address_type" -> MainAddressTypeChangedEvent(
                            mainAddressType
                    )
                    else -> null
                }?.let(::postBusEvent)
            }
        }

        companion object {
            /**
             * Keys whose changes produce PreferenceChangedEvent; the dedicated events in the
             * listener's when do not depend on this set.
             */
            private val preferenceKeys = setOf(
                    "order_list_sort_direction",
                    "main_address_type",
                    "card_view_address_type2",
                    "order_list_scrollbar_enabled",
                    "map_type",
                    "font_size",
                    "night_mode",
                    "push",
                    "alarm_vibrate",
                    "alarm_sound",
                    "alarm_sound_type",
                    "order_detail_entries",
                    "submitted_order_notification_ticker_enabled",
                    "assigned_order_notification_ticker_enabled",
                    "mcash_notification_ticker_enabled"
            )

            private val moshi: Moshi = MoshiFactory.build()

            /**
             * Built on first use and shared by all instances through the companion; it parses the
             * OrderDetailEntry list stored as JSON under order_detail_entries.
             */
            private val orderDetailAdapter: JsonAdapter<List<OrderDetailEntry>> by lazy {
                moshi.adapter<List<OrderDetailEntry>>(Types.newParameterizedType(List::class.java, OrderDetailEntry::class.java))
            }
        }
    }
}
