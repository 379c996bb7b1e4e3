package com.melvarel.managerapp.v3.base

import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AppPreferences
import com.melvarel.managerapp.v3.common.service.AuthService
import com.melvarel.managerapp.v3.common.service.ManagerService
import com.melvarel.managerapp.v3.common.service.McashService
import com.melvarel.managerapp.v3.common.service.OrderApi
import com.melvarel.managerapp.v3.common.service.RemoteConfig
import com.melvarel.managerapp.v3.common.service.TimeService
import com.melvarel.managerapp.v3.common.service.UserPreferences
import com.squareup.otto.Bus
import net.fenvinex.android.lastmile.common.base.AppComponent2
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider
import net.fenvinex.android.lastmile.common.common.service.ListBanksService
import net.fenvinex.android.lastmile.common.common.service.ReleaseInfoProvider
import net.fenvinex.android.lastmile.common.common.service.SystemStatusService

/**
 * What the screens take from the application's graph: [ApplicationComponent] extends it, Dagger provides each member.
 * One part of the app a section.
 */
interface ManagerComponent : AppComponent2 {
    // start, base and common
    val application: ManagerApplication
    val sessionService: AccountRepository
    val appPreferences: AppPreferences
    val userPreferences: UserPreferences
    val remoteConfig: RemoteConfig
    val bus: Bus
    val viewModelFactory: ViewModelFactory
    val managerService: ManagerService
    val preferenceService: ManagerService
    val orderApi: OrderApi
    val authService: AuthService

    // account screens: login, agreements, cert, passwords, my info
    val partnerServiceWithoutAuth: AuthService

    // main screen and order lists
    val releaseInfoProvider: ReleaseInfoProvider
    val systemStatusService: SystemStatusService

    // order detail, assign, agent selector, agent stats
    val orderService: OrderApi

    // maps
    val timeService: TimeService
    val accountRepository: AccountRepository

    // m-cash and legacy accounting
    val mcashService: McashService
    val listBanksService: ListBanksService
    val errorMessageProvider: ErrorMessageProvider
    val partnerService: ManagerService
    val eventBus: Bus

    // notices, store notice, weather surcharge, web, settings, permissions
    val tokenRepository: app.network.api.TokenRepository

    // push messages, workers, deep links
}
