/*
 * Lists the twelve values an entry's mainCategory field can hold, ETC included.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashMainCategoryDto {
  DELIVERY_FEE,
  MCASH_TRANSACTION,
  CLIENT_CHARGE,
  LEASE,
  RENTAL,
  STATION_FEE,
  COMPENSATION_FOR_DAMAGES,
  FINE,
  POST_ADJUSTMENT,
  GIVE_UP_ORDER_FEE,
  CANCEL_ORDER_FEE,
  ETC,
}
