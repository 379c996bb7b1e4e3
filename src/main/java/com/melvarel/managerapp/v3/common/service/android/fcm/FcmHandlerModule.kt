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
import g.d.a.u
import g.d.b.b

class FcmHandlerModule {
    fun provideMoshiHandler(moshi: u, publisher: Publisher): MessageHandler {
        return OrderUpdatedHandler(moshi, publisher::post)
    }

    fun provideAccountHandler(accountManager: AccountRepository): MessageHandler {
        return ForceLogoutHandler(accountManager)
    }

    fun provideMcashBalanceChangedHandler(publisher: Publisher): MessageHandler {
        return McashBalanceChangedHandler(publisher::post)
    }

    fun provideMcashEntryHandler(publisher: Publisher): MessageHandler {
        return McashEntryHandler(publisher::post)
    }

    fun provideOrderCountInvalidatedHandler(publisher: Publisher): MessageHandler {
        return OrderCountInvalidatedHandler(publisher::post)
    }

    fun provideCustomNotificationHandler(publisher: Publisher): MessageHandler {
        return CustomNotificationHandler(publisher::post)
    }

    fun provideAccountMoshiHandler(moshi: u, accountManager: AccountRepository,
                                   publisher: Publisher): MessageHandler {
        return OrderStatusChangedHandler(moshi, accountManager, publisher::post)
    }

    fun provideMcashPendingHandler(publisher: Publisher): MessageHandler {
        return McashPendingHandler(publisher::post)
    }

    fun providePickUpDelayHandler(publisher: Publisher): MessageHandler {
        return PickUpDelayHandler(publisher::post)
    }

    fun provideZeroPickUpDelayHandler(publisher: Publisher): MessageHandler {
        return ZeroPickUpDelayHandler(publisher::post)
    }

    fun provideContextHandler(context: Context): MessageHandler {
        return RemoteConfigSyncHandler(context)
    }

    fun providePublisher(bus: b): Publisher {
        return MainThreadPublisher(bus)
    }

    fun provideEnforcedAssignmentConfirmHandler(moshi: u, publisher: Publisher): MessageHandler {
        return EnforcedAssignmentConfirmHandler(moshi, publisher::post)
    }

    fun provideWeatherExtraChargeOffHandler(publisher: Publisher): MessageHandler {
        return WeatherExtraChargeOffHandler(publisher::post)
    }

    fun provideWeatherExtraChargeOnHandler(publisher: Publisher): MessageHandler {
        return WeatherExtraChargeOnHandler(publisher::post)
    }
}
