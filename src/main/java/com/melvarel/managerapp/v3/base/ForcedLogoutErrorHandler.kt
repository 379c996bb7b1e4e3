/*
 * Turns account-related failures in Maybe and Observable streams into a forced logout. A
 * user-not-found code, an unauthorized ApiException or an AccountRequiredException makes the
 * stream continue with AccountRepository.logout instead of the error. Every other error is
 * re-emitted unchanged. The two apply overloads hold the same rules, so a change to one must also
 * be made in the other.
 */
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
  override fun apply(upstream: Maybe<Any>): MaybeSource<Any> {
    return upstream.onErrorResumeNext { error: Throwable ->
      val userNotFound = setOf(USER_NOT_FOUND)
      when {
        isUserNotFound(error, userNotFound)
            || (error is ApiException && error.isUnauthorized)
            || (error is AccountRequiredException) -> {
          // User-not-found is tested first, so an error that is also unauthorized logs out with
          // UNAVAILABLE_USER, while unauthorized and account-required errors get UNAUTHORIZED.
          val logoutCause = when {
            isUserNotFound(error, userNotFound) -> UNAVAILABLE_USER
            else -> UNAUTHORIZED
          }
          // The logout result replaces the error, so downstream sees the outcome of logout rather
          // than the original failure.
          accountManager.logout(LogoutCause.Forced(logoutCause)).toMaybe<Any>()
        }
        else -> Maybe.error<Any>(error)
      }
    }
  }

  override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
    return upstream.onErrorResumeNext { error: Throwable ->
      val userNotFound = setOf(USER_NOT_FOUND)
      when {
        isUserNotFound(error, userNotFound)
            || (error is ApiException && error.isUnauthorized)
            || (error is AccountRequiredException) -> {
          val logoutCause = when {
            isUserNotFound(error, userNotFound) -> UNAVAILABLE_USER
            else -> UNAUTHORIZED
          }
          accountManager.logout(LogoutCause.Forced(logoutCause)).toObservable<Any>()
        }
        else -> Observable.error<Any>(error)
      }

    }
  }

  /**
   * This is the same test as in ErrorLogger: ApiException body text is searched for the code name,
   * RemoteErrorException compares its error code directly, and any null gives false.
   */
  private fun isUserNotFound(error: Throwable, codes: Set<ErrorCodeDto>): Boolean = when {
    error is ApiException -> error.errorBody?.content?.run {
      codes.any { code -> contains(code.name) }
    } ?: false
    error is RemoteErrorException -> error.error?.errorCode?.run { codes.contains(this) } ?: false
    else -> false
  }
}
