/*
 * Keeps a list preference's selection in storage as an int, converting the string value on write
 * and turning the stored int back into text on read.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference

class IntListPreference(
        context: Context,
        attrs: AttributeSet?
) : ListPreference(context, attrs) {
    /**
     * Null or non-numeric text is stored as -1, so "3" persists 3 and "abc" persists -1.
     */
    override fun persistString(value: String?): Boolean {
        val i = value?.toIntOrNull() ?: -1
        return persistInt(i)
    }

    override fun getPersistedString(defaultReturnValue: String?): String {
        val i = defaultReturnValue?.toIntOrNull() ?: -1
        return getPersistedInt(i).toString()
    }
}
