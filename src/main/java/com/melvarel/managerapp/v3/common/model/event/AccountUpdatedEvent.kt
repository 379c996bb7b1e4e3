/*
 * Carries an account's previous and current state, so handlers can compare any key derived from
 * both.
 */
package com.melvarel.managerapp.v3.common.model.event

import com.melvarel.managerapp.v3.common.model.Account

data class AccountUpdatedEvent(
    val prev: Account,
    val curr: Account
) {
    inline fun <K> isChanged(getKey: (Account) -> K): Boolean {
        return getKey(prev) != getKey(curr)
    }

    /**
     * Runs block with the new key only when the two keys differ under equals.
     */
    inline fun <K> runIfChanged(getKey: (Account) -> K, block: (K) -> Unit) {
        val oldKey = getKey(prev)
        val newKey = getKey(curr)
        if (oldKey != newKey) {
            block(newKey)
        }
    }
}
