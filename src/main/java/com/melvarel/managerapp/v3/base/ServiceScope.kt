package com.melvarel.managerapp.v3.base

/** Marks a route or a push handler that needs a signed-in account (see [isAuthRequired]). */
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceScope
