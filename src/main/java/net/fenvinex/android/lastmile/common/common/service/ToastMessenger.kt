/*
 * ToastManager implementation that turns a message, or a string resource, and a length enum into a
 * toast built by AppUtils.showToastText. It looks up the context through the provider on each
 * call.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import app.text.AppUtils

class ToastMessenger(
    private val contextProvider: () -> Context
) : ToastManager {

    override fun toast(msg: String, length: ToastManager.ToastLength): Toast {
        val context = contextProvider()
        val inflater = LayoutInflater.from(context)
        return AppUtils.showToastText(
            context, inflater, msg, when (length) {
                ToastManager.ToastLength.SHORT -> Toast.LENGTH_SHORT
                ToastManager.ToastLength.LONG -> Toast.LENGTH_LONG
            }
        )
    }

    /**
     * The resource is resolved to text first, then handled by the String overload.
     */
    override fun toast(messageResId: Int, length: ToastManager.ToastLength) =
        toast(contextProvider().getString(messageResId), length)
}
