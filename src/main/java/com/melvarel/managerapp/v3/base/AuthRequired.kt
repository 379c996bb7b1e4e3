package com.melvarel.managerapp.v3.base

import kotlin.reflect.KClass

/**
 * 대상 클래스에 [ServiceScope]가 정의되어 있는지 확인한다.
 *
 * @return [ServiceScope] 정의여부
 */
fun Any.isAuthRequired(): Boolean = this::class.isAuthRequired()

/**
 * 대상 클래스에 [ServiceScope]가 정의되어 있는지 확인한다.
 *
 * @return [ServiceScope] 정의여부
 */
fun KClass<*>.isAuthRequired(): Boolean = this.java.isAnnotationPresent(ServiceScope::class.java)
