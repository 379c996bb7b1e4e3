package com.melvarel.managerapp.v3.base

import app.network.ApiException
import app.network.api.RemoteErrorException
import com.melvarel.managerapp.v3.common.model.LocalForcedLogoutCause.UNAUTHORIZED
import com.melvarel.managerapp.v3.common.model.LocalForcedLogoutCause.UNAVAILABLE_USER
import com.melvarel.managerapp.v3.common.model.LogoutCause
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto.USER_NOT_FOUND

class ForcedLogoutErrorHandler(private val accountManager: AccountRepository) : j.b.q_2<Any, Any>, j.b.n_2<Any, Any> {
  override fun a(upstream: j.b.i_2<Any>): j.b.m_2<Any> {
    return upstream.p { error ->
      val userNotFound = setOf(USER_NOT_FOUND)
      when {
        isUserNotFound(error, userNotFound)
            || (error is ApiException && error.isUnauthorized)
            || (error is AccountRequiredException) -> {
          val logoutCause = when {
            isUserNotFound(error, userNotFound) -> UNAVAILABLE_USER
            else -> UNAUTHORIZED
          }
          accountManager.logout(LogoutCause.Forced(logoutCause)).E()
        }
        else -> j.b.i_2.j(error)
      }
    }
  }

  override fun b(upstream: j.b.o_2<Any>): j.b.p_2<Any> {
    return upstream.p0 { error ->
      val userNotFound = setOf(USER_NOT_FOUND)
      when {
        isUserNotFound(error, userNotFound)
            || (error is ApiException && error.isUnauthorized)
            || (error is AccountRequiredException) -> {
          val logoutCause = when {
            isUserNotFound(error, userNotFound) -> UNAVAILABLE_USER
            else -> UNAUTHORIZED
          }
          accountManager.logout(LogoutCause.Forced(logoutCause)).G()
        }
        else -> j.b.o_2.M(error)
      }

    }
  }

  private fun isUserNotFound(error: Throwable, codes: Set<ErrorCodeDto>): Boolean = when {
    error is ApiException -> error.errorBody?.content?.run {
      codes.any { code -> contains(code.name) }
    } ?: false
    error is RemoteErrorException -> error.error?.errorCode?.run { codes.contains(this) } ?: false
    else -> false
  }
}
