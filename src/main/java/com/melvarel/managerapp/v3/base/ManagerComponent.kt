package com.melvarel.managerapp.v3.base

import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AppPreferences
import net.fenvinex.android.lastmile.common.base.AppComponent2

/**
 * What the screens take from the application's graph: [ApplicationComponent] extends it, Dagger provides each member.
 * One part of the app a section.
 */
interface ManagerComponent : AppComponent2 {
    // start, base and common
    val application: ManagerApplication
    val sessionService: AccountRepository
    val appPreferences: AppPreferences

    // account screens: login, agreements, cert, passwords, my info
    val partnerServiceWithoutAuth: com.melvarel.managerapp.v3.common.service.AuthService

    // main screen and order lists
    val managerService: com.melvarel.managerapp.v3.common.service.ManagerService
    val orderApi: com.melvarel.managerapp.v3.common.service.OrderApi
    val authService: com.melvarel.managerapp.v3.common.service.AuthService
    val releaseInfoProvider: net.fenvinex.android.lastmile.common.common.service.ReleaseInfoProvider
    val systemStatusService: net.fenvinex.android.lastmile.common.common.service.SystemStatusService
    val appPreferences: com.melvarel.managerapp.v3.common.service.AppPreferences
    val userPreferences: com.melvarel.managerapp.v3.common.service.UserPreferences
    val remoteConfig: com.melvarel.managerapp.v3.common.service.RemoteConfig
    val bus: com.squareup.otto.Bus
    val viewModelFactory: ViewModelFactory

    // order detail, assign, agent selector, agent stats

    // maps
    val orderApi: com.melvarel.managerapp.v3.common.service.OrderApi
    val timeService: com.melvarel.managerapp.v3.common.service.TimeService
    val managerService: com.melvarel.managerapp.v3.common.service.ManagerService
    val accountRepository: com.melvarel.managerapp.v3.common.service.AccountRepository
    val remoteConfig: com.melvarel.managerapp.v3.common.service.RemoteConfig
    val appPreferences: com.melvarel.managerapp.v3.common.service.AppPreferences

    // m-cash and legacy accounting

    // notices, store notice, weather surcharge, web, settings, permissions

    // push messages, workers, deep links
}
