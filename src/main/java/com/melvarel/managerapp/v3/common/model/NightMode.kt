/*
 * Pairs each offered night-mode choice with its settings label resource and its AppCompatDelegate
 * mode constant. findByValue maps a stored constant back to an entry and returns NO for any value
 * not listed, including MODE_NIGHT_FOLLOW_SYSTEM.
 */
package com.melvarel.managerapp.v3.common.model

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.melvarel.managerapp.R

enum class NightMode(
    val nameResId: Int,
    val value: Int
) {
    YES(
        R.string.settings_application_night_mode_preference_mode_yes,
        AppCompatDelegate.MODE_NIGHT_YES
    ),
    NO(
        R.string.settings_application_night_mode_preference_mode_no,
        AppCompatDelegate.MODE_NIGHT_NO
    );

    fun getDisplayName(context: Context): String = context.getString(nameResId)

    companion object {
        fun findByValue(value: Int): NightMode = values().find {
            it.value == value
        } ?: NO
    }
}
