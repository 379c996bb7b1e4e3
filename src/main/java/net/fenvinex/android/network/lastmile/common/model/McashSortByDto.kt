/*
 * Two sort directions; the suppression only silences unused-symbol warnings.
 */
package net.fenvinex.android.network.lastmile.common.model

@Suppress("unused")
enum class McashSortByDto {
    NEWEST_FIRST,
    OLDEST_FIRST,
}
