/*
 * Holds reset-screen state; remainResendCount starts at 3 unless given.
 */
package com.melvarel.managerapp.v3.component.resetpassword

import java.util.Date

data class State(val userName: String, val phoneNumber: String, val authNumberExpireAt: Date, val remainResendCount: Int = 3) {
    companion object
}
