/*
 * Exception whose message names a user that has become dormant.
 */
package com.melvarel.managerapp.v3.component.login

class DormantUserException(userName: String) : Exception("User: $userName became dormant")
