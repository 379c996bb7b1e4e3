/*
 * Three interval sizes, daily, weekly and monthly, matched by Moshi on their constant names.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class AgentActivityStatsIntervalTypeDto {
    DAILY,
    WEEKLY,
    MONTHLY
}
