/*
 * Applies a night mode picked in NightModePreference. If the chosen enum differs from
 * AppCompatDelegate's current default, it sets the new mode, updates the summary and defers to the
 * caller's listener, returning true when there is none.
 */
package com.melvarel.managerapp.v3.common.widget

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import com.melvarel.managerapp.v3.common.model.NightMode

internal class PreferenceChangeListener(private val nightModePreference: NightModePreference) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValueObj: Any?): Boolean {
        val currentValue = NightMode.findByValue(AppCompatDelegate.getDefaultNightMode())
        // The new value must be an enum name string; anything else throws.
        val newValue = NightMode.valueOf(newValueObj as String)

        if (currentValue != newValue) {
            AppCompatDelegate.setDefaultNightMode(newValue.value)
            nightModePreference.summary = newValue.getDisplayName(nightModePreference.context)
            return nightModePreference.userChangeListener?.onPreferenceChange(preference, newValueObj) ?: true
        }
        // Returning false for an unchanged mode tells the preference not to persist the same value
        // again.
        return false
    }
}
