/*
 * Defines the one redux action of the find-password screen. It carries the user name and phone
 * number that StateView collects from the form.
 */
package com.melvarel.managerapp.v3.component.findpassword

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class FindPasswordAction : ReduxAction {
    class RequestAuthNumberAction(
        val userName: String,
        val phoneNumber: String
    ) : FindPasswordAction() {
        /**
         * Equality is by value on both fields, so two requests built from the same inputs compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RequestAuthNumberAction) return false

            if (userName != other.userName) return false
            if (phoneNumber != other.phoneNumber) return false

            return true
        }

        /**
         * Combines the two field hashes with the multiplier 31, which keeps the hash consistent
         * with equals.
         */
        override fun hashCode(): Int {
            var result = userName.hashCode()
            result = 31 * result + phoneNumber.hashCode()
            return result
        }

        override fun toString(): String {
            return "RequestToSendAuthNumber(userName=$userName, phoneNumber=$phoneNumber)"
        }
    }
}
