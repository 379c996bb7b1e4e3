/*
 * Resolves Android string resources, formatted or plain, through a Context that is looked up on
 * each call. The only implementation is created by the companion factory.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context

interface StringProvider {
    fun getString(resId: Int): String
    fun getFormattedString(resId: Int, vararg formatArgs: Any?): String

    private class ContextStringProvider(private val contextProvider: () -> Context) :
        StringProvider {
        override fun getString(resId: Int): String = contextProvider().getString(resId)
        override fun getFormattedString(resId: Int, vararg formatArgs: Any?): String =
            contextProvider().getString(resId, *formatArgs)
    }

    companion object StringProviderFactory {
        /**
         * The lambda captures the given context, so that context is held for as long as the
         * provider is.
         */
        fun createStringProvider(context: Context): StringProvider =
            ContextStringProvider { context }
    }
}
