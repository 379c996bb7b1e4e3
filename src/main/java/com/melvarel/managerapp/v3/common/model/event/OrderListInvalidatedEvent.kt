/*
 * Three singleton cases, Pending, Inprogress and Completed, matched by identity in when.
 */
package com.melvarel.managerapp.v3.common.model.event

sealed class OrderListInvalidatedEvent {
  object Pending : OrderListInvalidatedEvent()
  object Inprogress : OrderListInvalidatedEvent()
  object Completed : OrderListInvalidatedEvent()
}
