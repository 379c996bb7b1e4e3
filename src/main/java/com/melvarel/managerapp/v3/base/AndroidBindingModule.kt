package com.melvarel.managerapp.v3.base

import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

/** The activities, fragments and services that dagger-android injects, one part of the app a section. */
@Module(includes = [AndroidSupportInjectionModule::class])
abstract class AndroidBindingModule {
    // start

    // account screens

    // main screen and order lists

    // order detail, assign, agent selector, agent stats

    // maps

    // m-cash and legacy accounting

    // notices, store notice, weather surcharge, web, settings, permissions
    @ContributesAndroidInjector
    abstract fun noticeListFragment(): com.melvarel.managerapp.v3.component.notice.list.NoticeListFragment

    @ContributesAndroidInjector
    abstract fun noticeDetailFragment(): com.melvarel.managerapp.v3.component.notice.detail.NoticeDetailFragment

    @ContributesAndroidInjector
    abstract fun storeNoticeFragment(): com.melvarel.managerapp.v3.component.storenotice.StoreNoticeFragment

    @ContributesAndroidInjector
    abstract fun settingsFragment(): app.settings.prefs.SettingsFragment

    @ContributesAndroidInjector
    abstract fun applicationSettingsFragment(): app.settings.prefs.ApplicationSettingsFragment

    @ContributesAndroidInjector
    abstract fun notificationSettingsFragment(): app.settings.prefs.NotificationSettingsFragment

    @ContributesAndroidInjector
    abstract fun tickerSettingsFragment(): app.settings.prefs.TickerSettingsFragment

    @ContributesAndroidInjector
    abstract fun infoSettingsFragment(): com.melvarel.managerapp.v3.component.settings.info.InfoSettingsFragment

    // push messages, workers, deep links
}
