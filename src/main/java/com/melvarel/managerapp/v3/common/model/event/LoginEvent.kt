/*
 * Carries the account that has just logged in.
 */
package com.melvarel.managerapp.v3.common.model.event

import com.melvarel.managerapp.v3.common.model.Account

data class LoginEvent(
    val account: Account
)
