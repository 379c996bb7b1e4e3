/*
 * Reads the user's text size from the default shared preferences and keeps one preferences
 * instance cached per application context. An unknown or missing stored name gives NORMAL.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.settings.TextSize
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView

object TextSizePreferences {

    /**
     * Only an application context is stored here, because preferences() always passes
     * applicationContext.
     */
    @SuppressLint("StaticFieldLeak")
    private var cache: Cache? = null

    private fun preferences(context: Context): SharedPreferences {
        val target = context.applicationContext
        // Double-checked creation: the first check skips the lock in the common case. The check
        // inside the lock stops two threads from both replacing the cache. A different application
        // context replaces it.
        if (cache == null || cache!!.context != target) {
            synchronized(ScalableTextView::class.java) {
                if (cache == null || cache!!.context != target) {
                    cache = Cache(target, PreferenceManager.getDefaultSharedPreferences(context))
                }
            }
        }
        return requireNotNull(cache).preference
    }

    fun getTextSize(context: Context): TextSize {
        val name = preferences(context).getString("font_size", null)
        if (name != null) {
            // Names that don't match any TextSize constant are caught and fall through to NORMAL.
            val size = try { TextSize.valueOf(name) } catch (e: Exception) { null }
            if (size != null) return size
        }
        return TextSize.NORMAL
    }

    private data class Cache(val context: Context, val preference: SharedPreferences)
}
