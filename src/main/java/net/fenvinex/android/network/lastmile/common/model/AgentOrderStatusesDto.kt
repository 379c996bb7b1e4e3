/*
 * Enumerates an agent's order state: off order, on order, or EMPTY.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class AgentOrderStatusesDto {
    OFF_ORDER, ON_ORDER, EMPTY
}
