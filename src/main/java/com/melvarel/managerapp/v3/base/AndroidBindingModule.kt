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
    @ContributesAndroidInjector(modules = [com.melvarel.managerapp.v3.component.orderdetail.OrderDetailModule::class])
    abstract fun orderDetailFragment(): com.melvarel.managerapp.v3.component.orderdetail.OrderDetailFragment

    @ContributesAndroidInjector(modules = [com.melvarel.managerapp.v3.component.orderdetail.deliveryguide.DeliveryGuideModule::class])
    abstract fun deliveryGuideDialogFragment(): com.melvarel.managerapp.v3.component.orderdetail.deliveryguide.DeliveryGuideDialogFragment

    // maps

    // m-cash and legacy accounting

    // notices, store notice, weather surcharge, web, settings, permissions

    // push messages, workers, deep links
}
