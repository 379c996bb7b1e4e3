package com.melvarel.managerapp.v3.base

import com.melvarel.managerapp.v3.common.service.McashService
import com.melvarel.managerapp.v3.common.service.RemoteConfig
import net.fenvinex.android.lastmile.common.base.ErrorMessageProvider
import net.fenvinex.android.lastmile.common.common.service.ListBanksService
import net.fenvinex.android.lastmile.common.common.service.SystemStatusService

/**
 * What the screens take from the application's graph: [ApplicationComponent] extends it, Dagger provides each member.
 * One part of the app a section.
 */
interface ManagerComponent {
    // start, base and common
    val application: ManagerApplication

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
