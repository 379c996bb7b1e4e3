package net.fenvinex.android.network.lastmile.common.model

/** Why the server logs a user out by a push message (the `cause` of the forced-logout message). */
enum class ForceLogoutCauseDto {
  INFO_CHANGED,
  PARTNER_CHANGED,
  EMPLOYMENT_STATUS_CHANGED,
  CROSS_APP_NOT_ALLOWED,
  ETC
}
