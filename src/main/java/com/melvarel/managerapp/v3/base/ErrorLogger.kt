/*
 * Routes throwables coming from RxJava. An UndeliverableException whose cause is a runtime failure
 * is either recorded through Logger or dropped. Anything else, including wrapped programming
 * errors, goes to the current thread's uncaught exception handler. Before recording,
 * isUnexpectedError filters out network, interruption, timeout and account errors.
 */
package com.melvarel.managerapp.v3.base
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer

import app.network.ApiException
import app.network.ApiException.ErrorKind.NETWORK
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import java.io.IOException
import java.net.SocketException
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto.USER_NOT_FOUND

class ErrorLogger : Consumer<Throwable> {
  override fun accept(e: Throwable?) {
    if (e == null) {
      return
    }
    if (e is UndeliverableException) {
      val cause = e.cause

      // A null cause is dropped silently. For example, a plain RuntimeException cause that
      // TimeoutChecker does not flag is recorded, while an IllegalStateException cause falls
      // through to the handler below.
      if (cause == null || isReportable(cause)) {
        if (cause != null && isUnexpectedError(cause)) {
          Logger.recordThrowable(cause)
        }
        return
      }

      // A logical error in the cause is passed on as uncaught
    }

    // Pass on to the thread's uncaught exception handler
    Thread.currentThread().also { thread ->
      thread.uncaughtExceptionHandler?.also { handler ->
        handler.uncaughtException(thread, e)
      }
    }
  }

  private fun isReportable(e: Throwable): Boolean {
    return when(e) {
      is NullPointerException, is IllegalArgumentException,
      is IllegalStateException -> {
        // Exclude logical error
        false
      }
      else -> true
    }
  }

  private fun isUnexpectedError(e: Throwable): Boolean {
    return when (e) {
      is IOException, is SocketException,
      is ApiException, is InterruptedException -> {
        false
      }
      else -> {
        // This is true only when none of the checks match, so a RemoteErrorException carrying
        // USER_NOT_FOUND is not recorded.
        isUserNotFound(e, setOf(USER_NOT_FOUND)).not()
            && (e is ApiException && e.isUnauthorized).not()
            && (e is AccountRequiredException).not()
            && ((e is ApiException && e.kind == NETWORK) || TimeoutChecker.isTimeout(e)).not()
      }
    }
  }

  private fun isUserNotFound(error: Throwable, codes: Set<ErrorCodeDto>): Boolean = when {
    // For an ApiException, the match is by code name within the error body text, and any missing
    // piece gives false.
    error is ApiException -> error.errorBody?.content?.run {
      codes.any { code -> contains(code.name) }
    } ?: false
    error is RemoteErrorException -> error.error?.errorCode?.run { codes.contains(this) } ?: false
    else -> false
  }
}
