/*
 * Declares what a map view must provide to the manager screens, and in its companion maps agent
 * and order data to drawable resources, anchor points, colors and display names. Callers push
 * agents, orders, routes and drawing state into an implementation, and hear back through the
 * agent-click and map-state listeners. getAgentMarkerIcon first picks an icon family by a fixed
 * priority, then an expired or live variant, then an icon numbered by order count. Order marker
 * choices depend on the task type, the return flag and, for shared markers, whether the order is
 * managed. The companion functions read only their arguments and app resources and keep no state.
 */
package com.melvarel.managerapp.v3.component.map

import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.melvarel.managerapp.R
import net.fenvinex.android.network.lastmile.common.model.AgentLocationDto
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.AgentOrderStatusesDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.LocationDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

/**
 * Extends LifecycleObserver, so an implementation can be registered with a lifecycle to receive
 * its events.
 */
interface MapContract : LifecycleObserver {

    /**
     * Holds a drawing id and a moveOnDraw flag; setDrawingState accepts it and getDrawingState
     * returns it, and both allow null in its place.
     */
    data class DrawingState(
            val drawingId: Long,
            val moveOnDraw: Boolean
    )

    /**
     * In getLocationName this chooses between the order's origin (PICK_UP) and destination
     * (DELIVERY), and in the marker functions it selects the origin or dest icon families.
     */
    enum class TaskType {
        PICK_UP,
        DELIVERY
    }

    /**
     * The signature allows null here, and the listener itself may receive a null agent.
     */
    fun setOnAgentClickListener(listener: ((AgentOrderCountDto?) -> Unit)?)

    fun setOnMapStateChangeListener(listener: ((BaseMapState.MapState) -> Unit)?)

    fun isMapExpanded(): Boolean

    fun showAgents(agents: List<AgentOrderCountDto>, selectedAgentId: Long?)

    fun showOrders(orders: List<OrderDto>)

    fun showRoute(points: List<LatLngDto>, animate: Boolean)

    fun showOrderDetail(order: OrderDto)

    fun setDrawingState(state: DrawingState?)

    fun getDrawingState(): DrawingState?

    fun isDrawingSelected(level: Long): Boolean

    fun moveCamera(latLng: LatLngDto?)

    fun observeAgentSelection(listener: ((indoorFloors: List<IndoorFloor>) -> Unit)?)

    fun setMarkerPadding(paddingDp: Int)

    fun clearMarkers()

    /**
     * The companion is named MarkerResolver, so its functions are called directly on MapContract;
     * it holds no fields, and each function depends only on its arguments and app resources.
     */
    companion object MarkerResolver {
        /**
         * 에이전트 마커 아이콘 리소스를 결정한다.
         *
         * 에이전트의 만료 상태, 배송 상태에 따ㄹ 알맞는 리소스를 리턴한다.
         *
         * @return 에이전트 마커 아이콘 리소스
         */
        fun getAgentMarkerIcon(
                orderStatus: AgentOrderStatusesDto,
                status: AgentStatusDto,
                agentLocation: AgentLocationDto,
                orderCount: Long,
                isOrderAlreadyAssigned: Boolean
        ): Int {
            // Highest priority: an agent flagged as already assigned gets the already_assigned
            // family, whatever its status or order status. Example: assigned, REJECTING_ORDERS,
            // count 3 and a live location give ic_marker_agent_already_assigned_3.
            if (isOrderAlreadyAssigned) {
                return when {
                    // Inside each family, an expired agent location picks the expire_ variant;
                    // otherwise the plain variant is used.
                    agentLocation.expired -> when (orderCount) {
                        in Long.MIN_VALUE..0L -> R.drawable.ic_marker_expire_agent_already_assigned_0
                        // Counts 1 to 9 each have their own icon. Zero and any negative count fall
                        // in the MIN_VALUE..0 range and share the _0 icon, and every count above 9
                        // takes the _n icon.
                        1L -> R.drawable.ic_marker_expire_agent_already_assigned_1
                        2L -> R.drawable.ic_marker_expire_agent_already_assigned_2
                        3L -> R.drawable.ic_marker_expire_agent_already_assigned_3
                        4L -> R.drawable.ic_marker_expire_agent_already_assigned_4
                        5L -> R.drawable.ic_marker_expire_agent_already_assigned_5
                        6L -> R.drawable.ic_marker_expire_agent_already_assigned_6
                        7L -> R.drawable.ic_marker_expire_agent_already_assigned_7
                        8L -> R.drawable.ic_marker_expire_agent_already_assigned_8
                        9L -> R.drawable.ic_marker_expire_agent_already_assigned_9
                        else -> R.drawable.ic_marker_expire_agent_already_assigned_n
                    }

                    else -> when (orderCount) {
                        in Long.MIN_VALUE..0L -> R.drawable.ic_marker_agent_already_assigned_0
                        1L -> R.drawable.ic_marker_agent_already_assigned_1
                        2L -> R.drawable.ic_marker_agent_already_assigned_2
                        3L -> R.drawable.ic_marker_agent_already_assigned_3
                        4L -> R.drawable.ic_marker_agent_already_assigned_4
                        5L -> R.drawable.ic_marker_agent_already_assigned_5
                        6L -> R.drawable.ic_marker_agent_already_assigned_6
                        7L -> R.drawable.ic_marker_agent_already_assigned_7
                        8L -> R.drawable.ic_marker_agent_already_assigned_8
                        9L -> R.drawable.ic_marker_agent_already_assigned_9
                        else -> R.drawable.ic_marker_agent_already_assigned_n
                    }
                }
            }

            // Reached only when the agent is not already assigned, so REJECTING_ORDERS status
            // outranks the order status. Example: count 12 with an expired location gives
            // ic_marker_expire_agent_rejecting_order_n.
            if (status == AgentStatusDto.REJECTING_ORDERS) {
                return when {
                    agentLocation.expired -> when (orderCount) {
                        in Long.MIN_VALUE..0L -> R.drawable.ic_marker_expire_agent_rejecting_order_0
                        1L -> R.drawable.ic_marker_expire_agent_rejecting_order_1
                        2L -> R.drawable.ic_marker_expire_agent_rejecting_order_2
                        3L -> R.drawable.ic_marker_expire_agent_rejecting_order_3
                        4L -> R.drawable.ic_marker_expire_agent_rejecting_order_4
                        5L -> R.drawable.ic_marker_expire_agent_rejecting_order_5
                        6L -> R.drawable.ic_marker_expire_agent_rejecting_order_6
                        7L -> R.drawable.ic_marker_expire_agent_rejecting_order_7
                        8L -> R.drawable.ic_marker_expire_agent_rejecting_order_8
                        9L -> R.drawable.ic_marker_expire_agent_rejecting_order_9
                        else -> R.drawable.ic_marker_expire_agent_rejecting_order_n
                    }

                    else -> when (orderCount) {
                        in Long.MIN_VALUE..0L -> R.drawable.ic_marker_agent_rejecting_order_0
                        1L -> R.drawable.ic_marker_agent_rejecting_order_1
                        2L -> R.drawable.ic_marker_agent_rejecting_order_2
                        3L -> R.drawable.ic_marker_agent_rejecting_order_3
                        4L -> R.drawable.ic_marker_agent_rejecting_order_4
                        5L -> R.drawable.ic_marker_agent_rejecting_order_5
                        6L -> R.drawable.ic_marker_agent_rejecting_order_6
                        7L -> R.drawable.ic_marker_agent_rejecting_order_7
                        8L -> R.drawable.ic_marker_agent_rejecting_order_8
                        9L -> R.drawable.ic_marker_agent_rejecting_order_9
                        else -> R.drawable.ic_marker_agent_rejecting_order_n
                    }
                }
            }

            // Third check: an OFF_ORDER order status, with the agent neither assigned nor
            // rejecting orders, uses the waiting family.
            if (orderStatus == AgentOrderStatusesDto.OFF_ORDER) {
                return when {
                    agentLocation.expired -> when (orderCount) {
                        in Long.MIN_VALUE..0L -> R.drawable.ic_marker_expire_agent_waiting_0
                        1L -> R.drawable.ic_marker_expire_agent_waiting_1
                        2L -> R.drawable.ic_marker_expire_agent_waiting_2
                        3L -> R.drawable.ic_marker_expire_agent_waiting_3
                        4L -> R.drawable.ic_marker_expire_agent_waiting_4
                        5L -> R.drawable.ic_marker_expire_agent_waiting_5
                        6L -> R.drawable.ic_marker_expire_agent_waiting_6
                        7L -> R.drawable.ic_marker_expire_agent_waiting_7
                        8L -> R.drawable.ic_marker_expire_agent_waiting_8
                        9L -> R.drawable.ic_marker_expire_agent_waiting_9
                        else -> R.drawable.ic_marker_expire_agent_waiting_n
                    }

                    else -> when (orderCount) {
                        in Long.MIN_VALUE..0L -> R.drawable.ic_marker_agent_waiting_0
                        1L -> R.drawable.ic_marker_agent_waiting_1
                        2L -> R.drawable.ic_marker_agent_waiting_2
                        3L -> R.drawable.ic_marker_agent_waiting_3
                        4L -> R.drawable.ic_marker_agent_waiting_4
                        5L -> R.drawable.ic_marker_agent_waiting_5
                        6L -> R.drawable.ic_marker_agent_waiting_6
                        7L -> R.drawable.ic_marker_agent_waiting_7
                        8L -> R.drawable.ic_marker_agent_waiting_8
                        9L -> R.drawable.ic_marker_agent_waiting_9
                        else -> R.drawable.ic_marker_agent_waiting_n
                    }
                }
            }

            // Fallback for every other combination of status and order status: the working family,
            // still split by expiry and count.
            return when {
                agentLocation.expired -> when (orderCount) {
                    in Long.MIN_VALUE..0L -> R.drawable.ic_marker_expire_agent_working_0
                    1L -> R.drawable.ic_marker_expire_agent_working_1
                    2L -> R.drawable.ic_marker_expire_agent_working_2
                    3L -> R.drawable.ic_marker_expire_agent_working_3
                    4L -> R.drawable.ic_marker_expire_agent_working_4
                    5L -> R.drawable.ic_marker_expire_agent_working_5
                    6L -> R.drawable.ic_marker_expire_agent_working_6
                    7L -> R.drawable.ic_marker_expire_agent_working_7
                    8L -> R.drawable.ic_marker_expire_agent_working_8
                    9L -> R.drawable.ic_marker_expire_agent_working_9
                    else -> R.drawable.ic_marker_expire_agent_working_n
                }

                else -> when (orderCount) {
                    in Long.MIN_VALUE..0L -> R.drawable.ic_marker_agent_working_0
                    1L -> R.drawable.ic_marker_agent_working_1
                    2L -> R.drawable.ic_marker_agent_working_2
                    3L -> R.drawable.ic_marker_agent_working_3
                    4L -> R.drawable.ic_marker_agent_working_4
                    5L -> R.drawable.ic_marker_agent_working_5
                    6L -> R.drawable.ic_marker_agent_working_6
                    7L -> R.drawable.ic_marker_agent_working_7
                    8L -> R.drawable.ic_marker_agent_working_8
                    9L -> R.drawable.ic_marker_agent_working_9
                    else -> R.drawable.ic_marker_agent_working_n
                }
            }
        }

        // Picks the icon for an order shown in the shared or managed style. For PICK_UP, each of
        // the four combinations of isManaged and isReturnRequested has its own origin icon. For
        // DELIVERY the return flag is checked first, so a managed order with a return request gets
        // ic_marker_dest_shared_return, and only a managed order without a return request gets
        // ic_marker_dest_managed.
        fun getSharedMarkerIcon(order: OrderDto, taskType: TaskType, isManaged: Boolean): Int {
            val isReturnRequested = order.isReturnRequested
            return when (taskType) {
                TaskType.PICK_UP -> when {
                    isManaged && isReturnRequested -> R.drawable.ic_marker_origin_managed_return
                    isManaged && !isReturnRequested -> R.drawable.ic_marker_origin_managed
                    !isManaged && isReturnRequested -> R.drawable.ic_marker_origin_shared_return
                    else -> R.drawable.ic_marker_origin_shared
                }
                TaskType.DELIVERY -> when {
                    isReturnRequested -> R.drawable.ic_marker_dest_shared_return
                    isManaged -> R.drawable.ic_marker_dest_managed
                    else -> R.drawable.ic_marker_dest_shared
                }
            }
        }

        // Assignable-order icons depend only on the task type and the return flag; unlike
        // getSharedMarkerIcon, there is no managed variant. The return type is inferred as Int
        // from the resource ids.
        fun getOrderMarkerIcon(order: OrderDto, taskType: TaskType) = when (taskType) {
            TaskType.PICK_UP -> when (order.isReturnRequested) {
                true -> R.drawable.ic_marker_origin_assignable_order_return
                false -> R.drawable.ic_marker_origin_assignable_order
            }
            TaskType.DELIVERY -> when (order.isReturnRequested) {
                true -> R.drawable.ic_marker_dest_assignable_order_return
                false -> R.drawable.ic_marker_dest_assignable_order
            }
        }

        // Returns a new PointF with the same coordinates as getMarkerAnchor on every call, so a
        // caller may change the result without affecting other markers.
        fun getPartnerMarkerAnchor(): PointF = PointF(0.5f, 0.98f)

        fun getPartnerMarkerIcon(): Int = R.drawable.ic_marker_partner

        fun getMarkerAnchor(): PointF = PointF(0.5f, 0.98f)

        // Resolves the color resource through ContextCompat, so the value comes from the given
        // context's resources; getAssignedColor works the same way.
        fun getNevadaColor(context: Context) = ContextCompat.getColor(context, R.color.manager_nevada)

        fun getAssignedColor(context: Context) = ContextCompat.getColor(context, R.color.manager_malibu)

        // Builds a display name from a location: the company name first, then the contact name,
        // each added only when non-empty and joined by a single space. Example: company "A" with
        // contact "B" gives "A B"; a company alone gives just "A"; a null location or no names
        // gives an empty string.
        private fun describeLocation(location: LocationDto?): String {
            val names = mutableListOf<String>()
            location?.let {
                if (!TextUtils.isEmpty(it.companyName)) {
                    // TextUtils.isEmpty is true for null as well as for a zero-length string, so
                    // this !! runs only after a non-null check; the same holds for the contact
                    // name below.
                    names.add(it.companyName!!)
                }
                // A missing contact skips only the contact name; a company name already added is
                // kept.
                it.contact?.let { c ->
                    if (!TextUtils.isEmpty(c.name)) {
                        names.add(c.name!!)
                    }
                }
            }

            return when {
                names.isEmpty() -> ""
                else -> names.joinToString(" ")
            }
        }

        // Chooses origin for PICK_UP and dest for DELIVERY, then formats it with describeLocation;
        // a null location yields an empty string.
        fun getLocationName(order: OrderDto, taskType: TaskType) = when (taskType) {
            TaskType.PICK_UP -> order.origin
            TaskType.DELIVERY -> order.dest
        }.let { location ->
            describeLocation(location)
        }
    }
}
