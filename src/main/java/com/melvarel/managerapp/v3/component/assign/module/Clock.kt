/*
 * Declares one read-only orderId value that every implementer must supply.
 */
package com.melvarel.managerapp.v3.component.assign.module

interface Clock {
    val orderId: Long
}
