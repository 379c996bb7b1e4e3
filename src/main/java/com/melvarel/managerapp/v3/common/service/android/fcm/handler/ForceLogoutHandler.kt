/*
 * Handles a forced-logout push by mapping the payload's cause onto a local cause and logging out
 * the current account. A push sent before the current login is rejected, so a stale message cannot
 * end a newer session. If no account exists, the handler does nothing.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.LocalForcedLogoutCause
import com.melvarel.managerapp.v3.common.model.LogoutCause
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.ForceLogoutCauseDto

@ServiceScope
class ForceLogoutHandler(
  private val accountManager: AccountRepository
) : MessageHandler {
  class ForceLogoutException(message: String) : Exception(message)

  @Throws(ForceLogoutException::class)
  override fun handle(data: Map<String, String>, sentTime: Long) {
    val cause = try {
      // A missing key or an unknown enum name throws here and falls through to ETC. Only
      // INFO_CHANGED maps to a distinct local cause; every other value becomes ETC.
      when (ForceLogoutCauseDto.valueOf(data.getValue("cause"))) {
        ForceLogoutCauseDto.ETC -> LocalForcedLogoutCause.ETC
        ForceLogoutCauseDto.INFO_CHANGED -> LocalForcedLogoutCause.USER_INFO_CHANGED
        ForceLogoutCauseDto.PARTNER_CHANGED,
        ForceLogoutCauseDto.EMPLOYMENT_STATUS_CHANGED,
        ForceLogoutCauseDto.CROSS_APP_NOT_ALLOWED -> LocalForcedLogoutCause.ETC
      }
    } catch (e: Exception) {
      LocalForcedLogoutCause.ETC
    }

    when (val account = accountManager.getAccount()) {
      null -> {
        // already logged out
      }
      else -> {
        val loggedInAt = account.token.issuedAt
        // Example: token issued at 1000 ms with a sentTime of 900 ms throws, while a sentTime of
        // 1000 ms proceeds to logout.
        if (loggedInAt.time > sentTime) {
          throw ForceLogoutException(
            "ForceLogout sent at ${Date(sentTime)} but user logged in at $loggedInAt"
          )
        }
        // blockingAwait holds the calling thread until logout completes, and it rethrows any error
        // from logout.
        accountManager.logout(LogoutCause.Forced(cause)).blockingAwait()
      }
    }
  }
}
