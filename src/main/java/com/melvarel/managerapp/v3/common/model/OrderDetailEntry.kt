/*
 * Lists the kinds of entry that an order's detail can show; the constants carry no data.
 */
package com.melvarel.managerapp.v3.common.model

enum class OrderDetailEntry {
    ORIGIN,
    DEST,
    SUBMITTED_AT_ELAPSED_TIME,
    ASSIGNED_AGENT,
    TIME,
    PRICE,
    NOTE,
    EXTRA_NUMBER,
    ORDER_NUMBER,
    DELIVERY_GUIDE;
}
