/*
 * Holds the immutable, serializable state for one order's detail: the loaded order or its load
 * error, the remaining pickup minutes, memo and time-section expansion. A loaded order derives its
 * enforced-assignment status and the statuses it may move to next. The expanded time section
 * tracks its own loading of pickup adjustments.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import java.io.Serializable
import java.util.Date
import app.settings.AddressFormat
import net.fenvinex.android.network.lastmile.common.model.EnforcedAssignmentStatusDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderPickupAdjustmentDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

data class State(
  val orderId: Long,
  val preferredAddressType: AddressFormat,
  val data: Data = Data.Idle,
  val pickUpRemainMinutes: Int? = null,
  val memoExpanded: Boolean? = null,
  val timeSection: TimeSection = TimeSection.Collapsed,
) : Serializable {
  /**
   * Set by every construction, each copy() included, and left out of equals and hashCode because
   * it is declared outside the constructor.
   */
  val createdAt = Date()

  sealed class Data : Serializable {
    object Idle : Data()
    data class Valid(
      val order: OrderDto,
      val enforcedAssignment: EnforcedAssignment = order.assignedAt?.let { date ->
        when (order.enforcedAssignmentStatus) {
          EnforcedAssignmentStatusDto.NOT_CONFIRM -> EnforcedAssignment.NotConfirmed(date)
          EnforcedAssignmentStatusDto.CONFIRM -> EnforcedAssignment.ConfirmedAssignment
          EnforcedAssignmentStatusDto.NONE -> EnforcedAssignment.NoneAssignment
        }
      } ?: EnforcedAssignment.NoneAssignment,
    ) : Data() {
      // Looked up again on each read, and a status missing from the table gives an empty list; for
      // example, PICKED_UP gives SUBMITTED, ASSIGNED and DELIVERED.
      val nextStatuses: List<OrderStatusDto>
        get() = statusTransitionMap[order.status] ?: emptyList()
    }

    data class Invalid(val throwable: Throwable) : Data()
  }

  sealed class EnforcedAssignment : Serializable {
    data class NotConfirmed(val assignedAt: Date) : EnforcedAssignment()
    object ConfirmedAssignment : EnforcedAssignment()
    object NoneAssignment : EnforcedAssignment()
  }

  sealed class TimeSection : Serializable {
    object Collapsed : TimeSection()
    data class Expanded(
      val timeData: TimeData,
    ) : TimeSection()
  }

  sealed class TimeData : Serializable {
    object Idle : TimeData()
    data class Valid(
      val pickUpAdjustments: List<OrderPickupAdjustmentDto>?,
      val loading: Boolean,
    ) : TimeData()
    data class Invalid(val throwable: Throwable) : TimeData()
  }

  companion object {
    /**
     * Built once on first access; AWAITING, SUBMITTED and CANCELED have no next statuses.
     */
    private val statusTransitionMap: Map<OrderStatusDto, List<OrderStatusDto>> by lazy {
      mapOf(
        OrderStatusDto.AWAITING to emptyList(),
        OrderStatusDto.SUBMITTED to emptyList(),
        OrderStatusDto.ASSIGNED to listOf(OrderStatusDto.SUBMITTED, OrderStatusDto.PICKED_UP),
        OrderStatusDto.PICKED_UP to listOf(OrderStatusDto.SUBMITTED, OrderStatusDto.ASSIGNED, OrderStatusDto.DELIVERED),
        OrderStatusDto.DELIVERED to listOf(OrderStatusDto.SUBMITTED, OrderStatusDto.PICKED_UP),
        OrderStatusDto.CANCELED to emptyList(),
      )
    }
  }
}
