/*
 * Wraps a cause; a non-null message is appended in parentheses.
 */
package net.fenvinex.android.architecture.redux.core

class ReduxException(
    cause: Throwable,
    message: String? = null
) : Exception("Redux framework crashed!" + if (message != null) " ($message)" else "", cause)
