/*
 * Enumerates agent ranks from S down to D, plus an EMPTY value.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class AgentRankDto {
    S, A, B, C, D, EMPTY
}
