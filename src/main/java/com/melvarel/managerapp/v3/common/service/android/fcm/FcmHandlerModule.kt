/*
 * Builds a Dagger map from message-type strings to MessageHandler instances, plus the Publisher
 * that most handlers post events through. Most handlers receive only publisher::post, a bound
 * function reference, so they can publish events without depending on the Publisher type. Some
 * handlers take Moshi, the AccountRepository or the Context instead of, or as well as, that
 * reference. The map key, not the provider method's name, decides which handler a message type
 * reaches, and Dagger rejects two bindings with the same key at build time.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm

import android.content.Context
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.CustomNotificationHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.EnforcedAssignmentConfirmHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.ForceLogoutHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.McashBalanceChangedHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.McashEntryHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.OrderCountInvalidatedHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.OrderStatusChangedHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.OrderUpdatedHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.McashPendingHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.PickUpDelayHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.ZeroPickUpDelayHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.RemoteConfigSyncHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.WeatherExtraChargeOffHandler
import com.melvarel.managerapp.v3.common.service.android.fcm.handler.WeatherExtraChargeOnHandler
import com.squareup.moshi.Moshi
import com.squareup.otto.Bus
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

/** The push-message handlers by the message type the server puts in the data's `type`. */
@Module
class FcmHandlerModule {
    /**
     * The key string must match the message's type value exactly, including case; the method name
     * plays no part in the lookup.
     */
    @Provides @IntoMap @StringKey("ORDER_UPDATED")
    fun provideMoshiHandler(moshi: Moshi, publisher: Publisher): MessageHandler {
        // Moshi is passed in alongside the post reference, presumably so this handler can parse a
        // JSON payload before publishing.
        return OrderUpdatedHandler(moshi, publisher::post)
    }

    /**
     * This handler receives no publisher from this module, only the account repository.
     */
    @Provides @IntoMap @StringKey("FORCE_LOGOUT")
    fun provideAccountHandler(accountManager: AccountRepository): MessageHandler {
        return ForceLogoutHandler(accountManager)
    }

    /**
     * This handler, like most below, gets nothing but the post reference, bound to the Publisher
     * instance injected into this method.
     */
    @Provides @IntoMap @StringKey("MCASH_BALANCE_CHANGED")
    fun provideMcashBalanceChangedHandler(publisher: Publisher): MessageHandler {
        return McashBalanceChangedHandler(publisher::post)
    }

    @Provides @IntoMap @StringKey("MCASH_ENTRY")
    fun provideMcashEntryHandler(publisher: Publisher): MessageHandler {
        return McashEntryHandler(publisher::post)
    }

    @Provides @IntoMap @StringKey("ORDER_COUNT_INVALIDATED")
    fun provideOrderCountInvalidatedHandler(publisher: Publisher): MessageHandler {
        return OrderCountInvalidatedHandler(publisher::post)
    }

    @Provides @IntoMap @StringKey("CUSTOM_NOTIFICATION")
    fun provideCustomNotificationHandler(publisher: Publisher): MessageHandler {
        return CustomNotificationHandler(publisher::post)
    }

    /**
     * This is the only handler here that is given Moshi, the account repository and the post
     * reference together.
     */
    @Provides @IntoMap @StringKey("ORDER_STATUS_CHANGED")
    fun provideAccountMoshiHandler(moshi: Moshi, accountManager: AccountRepository,
                                   publisher: Publisher): MessageHandler {
        return OrderStatusChangedHandler(moshi, accountManager, publisher::post)
    }

    @Provides @IntoMap @StringKey("MCASH_PENDING")
    fun provideMcashPendingHandler(publisher: Publisher): MessageHandler {
        return McashPendingHandler(publisher::post)
    }

    @Provides @IntoMap @StringKey("PICK_UP_DELAY")
    fun providePickUpDelayHandler(publisher: Publisher): MessageHandler {
        return PickUpDelayHandler(publisher::post)
    }

    @Provides @IntoMap @StringKey("ZERO_PICK_UP_DELAY")
    fun provideZeroPickUpDelayHandler(publisher: Publisher): MessageHandler {
        return ZeroPickUpDelayHandler(publisher::post)
    }

    /**
     * This handler is built from the Context alone and is given no publisher.
     */
    @Provides @IntoMap @StringKey("REMOTE_CONFIG_SYNC")
    fun provideContextHandler(context: Context): MessageHandler {
        return RemoteConfigSyncHandler(context)
    }

    /**
     * The method has no scope annotation, so Dagger builds a new MainThreadPublisher for each
     * handler provider that asks for one, each wrapping the injected Bus.
     */
    @Provides
    fun providePublisher(bus: Bus): Publisher {
        return MainThreadPublisher(bus)
    }

    /**
     * This handler takes Moshi as well as the post reference, like the ORDER_UPDATED entry.
     */
    @Provides @IntoMap @StringKey("ENFORCED_ASSIGNMENT_CONFIRM")
    fun provideEnforcedAssignmentConfirmHandler(moshi: Moshi, publisher: Publisher): MessageHandler {
        return EnforcedAssignmentConfirmHandler(moshi, publisher::post)
    }

    @Provides @IntoMap @StringKey("WEATHER_EXTRA_CHARGE_OFF")
    fun provideWeatherExtraChargeOffHandler(publisher: Publisher): MessageHandler {
        return WeatherExtraChargeOffHandler(publisher::post)
    }

    /**
     * The ON and OFF weather entries are two separate keys with two separate handler classes.
     */
    @Provides @IntoMap @StringKey("WEATHER_EXTRA_CHARGE_ON")
    fun provideWeatherExtraChargeOnHandler(publisher: Publisher): MessageHandler {
        return WeatherExtraChargeOnHandler(publisher::post)
    }
}
