package com.melvarel.managerapp.v3.base

import javax.inject.Scope

/** One instance for the application's lifetime, kept by [ApplicationComponent]. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
