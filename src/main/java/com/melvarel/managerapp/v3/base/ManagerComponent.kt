package com.melvarel.managerapp.v3.base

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

    // notices, store notice, weather surcharge, web, settings, permissions
    val managerService: com.melvarel.managerapp.v3.common.service.ManagerService
    val tokenRepository: app.network.api.TokenRepository
    val viewModelFactory: ViewModelFactory

    // push messages, workers, deep links
}
