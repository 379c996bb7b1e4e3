/*
 * Lists the four processing states an entry's status field can hold.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashEntryStatusDto {
      COMPLETED,
      PENDING,
      PROCESSING,
      PROCESSING_DELAYED
}
