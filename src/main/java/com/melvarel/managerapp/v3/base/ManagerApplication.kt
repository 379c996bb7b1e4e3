package com.melvarel.managerapp.v3.base

import dagger.android.AndroidInjector
import net.fenvinex.android.lastmile.common.base.CommonApplication

/** The application: builds the one [ApplicationComponent] and hands it to the screens as [component]. */
class ManagerApplication : CommonApplication() {

    lateinit var component: ApplicationComponent
        private set

    override fun applicationInjector(): AndroidInjector<out dagger.android.DaggerApplication> =
        ApplicationComponent.createApplicationComponent(this).also { component = it }
}
