package com.melvarel.managerapp.v3.base

import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AppPreferences
import net.fenvinex.android.lastmile.common.base.AppComponent2
import com.melvarel.managerapp.v3.common.service.McashService
import com.melvarel.managerapp.v3.common.service.RemoteConfig
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider
import net.fenvinex.android.lastmile.common.common.service.ListBanksService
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

    // account screens: login, agreements, cert, passwords, my info

    // main screen and order lists

    // order detail, assign, agent selector, agent stats

    // maps

    // m-cash and legacy accounting
    val mcashService: McashService
    val systemStatusService: SystemStatusService
    val listBanksService: ListBanksService
    val remoteConfig: RemoteConfig
    val errorMessageProvider: ErrorMessageProvider

    // notices, store notice, weather surcharge, web, settings, permissions

    // push messages, workers, deep links
}
