/*
 * Carries a remote ErrorDto, whose string form becomes the exception message.
 */
package app.network.api

import net.fenvinex.android.network.lastmile.common.model.ErrorDto

open class RemoteErrorException(val error: ErrorDto?, message: String? = null) : Exception("Remote error occurred :${error}")
