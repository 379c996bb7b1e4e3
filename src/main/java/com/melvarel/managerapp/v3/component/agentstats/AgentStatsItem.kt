/*
 * Defines the two row kinds of the agent-stats list: a header for one employment status, and an
 * entry pairing one agent's stats with the header it sits under. Equality is by value over the
 * wrapped DTOs, and each hashCode uses the same fields as its equals.
 */
package com.melvarel.managerapp.v3.component.agentstats

import net.fenvinex.android.network.lastmile.common.model.AgentStatsDto
import net.fenvinex.android.network.lastmile.common.model.EmploymentStatusDto

sealed class AgentStatsItem {
    class EntryHeader(val employStatus: EmploymentStatusDto) : AgentStatsItem() {
        override fun toString(): String = "EntryHeader(employStatus=${employStatus})"
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other is EntryHeader -> {
                employStatus == other.employStatus
            }
            else -> false
        }

        override fun hashCode(): Int = employStatus.hashCode()
    }

    /**
     * Two entries are equal only when both the header and the stats DTO are equal.
     */
    class Entry(val header: EntryHeader, val entry: AgentStatsDto) : AgentStatsItem() {
        override fun toString(): String = "Entry(header=$header, entry=$entry)"
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other is Entry -> {
                header == other.header && entry == other.entry
            }
            else -> false
        }

        override fun hashCode(): Int {
            var result = header.hashCode()
            result = 31 * result + entry.hashCode()
            return result
        }
    }
}
