/*
 * Property reference that reads the assigned agent id from State.
 */
package com.melvarel.managerapp.v3.component.assign

internal val ASSIGNED_AGENT_ID = State::assignedAgentId
