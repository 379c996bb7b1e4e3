/*
 * Funnels framework errors to one place: report wraps any throwable that is not already a
 * ReduxException, then gives it to the listener if one is set, or else prints it and passes it to
 * the current thread's uncaught-exception handler.
 */
package net.fenvinex.android.architecture.redux.core

object ErrorReporter {

    @Volatile private var listener: ErrorListener? = null

    @JvmStatic
    fun report(throwable: Throwable, message: String?) {
        val exception = if (throwable is ReduxException) throwable else ReduxException(throwable, message)
        // Reading the volatile field once means the null check and the call use the same listener.
        val listener = this.listener
        if (listener != null) {
            try {
                listener.onError(exception)
            } catch (ex: Throwable) {
                // If the listener throws, its exception goes to the handler in place of the
                // reported one.
                ex.printStackTrace()
                passToUncaughtHandler(ex)
            }
        } else {
            exception.printStackTrace()
            passToUncaughtHandler(exception)
        }
    }

    private fun passToUncaughtHandler(exception: Throwable) {
        val currentThread = Thread.currentThread()
        currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, exception)
    }

    interface ErrorListener {
        fun onError(throwable: Throwable)
    }
}
