/*
 * Names three address kinds for an order-list card; the constants carry no data.
 */
package com.melvarel.managerapp.v3.common.model

enum class OrderListCardAddressType {
    OLD,
    NEW,
    CUSTOMER
}
