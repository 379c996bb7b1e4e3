/*
 * A zero-argument predicate that always returns false, serving as the default click interceptor.
 */
package com.melvarel.managerapp.v3.common.widget

internal object AlwaysFalseFunction : () -> Boolean {
    override fun invoke(): Boolean = false
}
