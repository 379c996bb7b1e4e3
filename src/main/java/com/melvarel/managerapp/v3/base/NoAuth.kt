package com.melvarel.managerapp.v3.base

import kotlin.reflect.KClass

fun Any.isNoAuthRequired() = this::class.java.isAnnotationPresent(NoAuth::class.java)
fun KClass<*>.isNoAuthRequired() = java.isAnnotationPresent(NoAuth::class.java)

/** Marks a route that opens without an account (login, find and reset password). */
@Retention(AnnotationRetention.RUNTIME)
annotation class NoAuth
