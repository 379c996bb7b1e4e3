/*
 * The eight statuses of the order list. OrderStatusSwitchMap numbers each of them by ordinal.
 */
package com.melvarel.managerapp.v3.component.main.orderlist;

public enum OrderListStatus {
    SUBMITTED, ASSIGNED, PICKED_UP,
    DELIVERED, CANCELED, PENDING,
    INPROGRESS, COMPLETED
}
