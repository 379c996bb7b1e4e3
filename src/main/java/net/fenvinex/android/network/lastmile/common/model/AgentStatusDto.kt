/*
 * Enumerates three agent duty states: on duty, rejecting orders, and off duty.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class AgentStatusDto {
    ON_DUTY,
    REJECTING_ORDERS,
    OFF_DUTY
}
