package com.melvarel.managerapp.v3.base
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import app.network.ApiException
import app.network.api.RemoteErrorException
import com.melvarel.managerapp.v3.common.model.LocalForcedLogoutCause.UNAUTHORIZED
import com.melvarel.managerapp.v3.common.model.LocalForcedLogoutCause.UNAVAILABLE_USER
import com.melvarel.managerapp.v3.common.model.LogoutCause
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto.USER_NOT_FOUND

class ForcedLogoutErrorHandler(private val accountManager: AccountRepository) : ObservableTransformer<Any, Any>, MaybeTransformer<Any, Any> {
  override fun a(upstream: Maybe<Any>): MaybeSource<Any> {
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
        else -> Maybe.j(error)
      }
    }
  }

  override fun b(upstream: Observable<Any>): ObservableSource<Any> {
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
        else -> Observable.M(error)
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
