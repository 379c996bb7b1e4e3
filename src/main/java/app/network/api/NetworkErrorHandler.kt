/*
 * Adapts errors from the shared call adapter. Remote errors are passed on as RemoteErrorException
 * and other throwables go through the base transformation. Network or timeout failures also log
 * connectivity and record a fatal report.
 */
package app.network.api

import android.content.Context
import app.network.ApiException
import app.network.ConnectivityLogger
import app.network.RemoteClock
import app.network.RxErrorCallAdapterFactory
import app.network.TimeoutChecker
import net.fenvinex.android.architecture.core.Logger
import retrofit2.Response

class NetworkErrorHandler(private val context: Context, remoteClock: RemoteClock, debug: Boolean, seeder: ((Response<*>) -> Unit)?) : RxErrorCallAdapterFactory(seeder) {

    // Unwraps remote errors and records network failures
    override fun transformThrowable(throwable: Throwable): Throwable {
        var throwable2 = throwable
        if (!(throwable is RemoteErrorException)) {
            // A RemoteErrorException wrapped one level deep is unwrapped so callers can match on
            // it; deeper nesting is not searched.
            if (throwable.cause is RemoteErrorException) {
                val cause = throwable.cause
                if (cause == null) {
                    throw IllegalArgumentException("Required value was null.".toString())
                }
                throwable2 = cause
            } else {
                throwable2 = super.transformThrowable(throwable)
            }

        }
        // The report is recorded in addition to returning the throwable; it neither replaces nor
        // stops the error.
        if ((throwable2 as? ApiException)?.kind == ApiException.ErrorKind.NETWORK || TimeoutChecker.isTimeout(throwable2)) {
            ConnectivityLogger.logNetworkState(context)
            Logger.recordFatal(Exception("NetworkException from <lastmile common> module", throwable2))
        }
        return throwable2
    }
}
