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

    // main screen and order lists

    // order detail, assign, agent selector, agent stats

    // maps

    // m-cash and legacy accounting

    // notices, store notice, weather surcharge, web, settings, permissions
    val managerService: com.melvarel.managerapp.v3.common.service.ManagerService
    val tokenRepository: app.network.api.TokenRepository
    val viewModelFactory: ViewModelFactory

    // push messages, workers, deep links
}
