/*
 * A list preference under the "night_mode" key whose entries are the NightMode values. Each
 * constructor calls setupPreferences, which fills the entries, default and summary from
 * AppCompatDelegate's current default night mode and installs PreferenceChangeListener as the real
 * listener. Listeners set by callers are kept in userChangeListener and consulted only by that
 * internal listener, after it has applied a change.
 */
package com.melvarel.managerapp.v3.common.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.common.model.NightMode

class NightModePreference : ListPreference {
    /**
     * Internal so that PreferenceChangeListener can forward to it.
     */
    internal var userChangeListener: Preference.OnPreferenceChangeListener? = null

    /**
     * Overriding the setter keeps callers from replacing the internal listener; the super setter
     * is called only from setupPreferences.
     */
    override fun setOnPreferenceChangeListener(listener: Preference.OnPreferenceChangeListener?) {
        userChangeListener = listener
    }

    /**
     * Property initializers run after the super call but before the constructor bodies, so this is
     * non-null when setupPreferences passes it to super.
     */
    private val internalChangeListener = PreferenceChangeListener(this)

    constructor(context: Context) : super(context) {
        setupPreferences(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupPreferences(context)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupPreferences(context)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setupPreferences(context)
    }

    private fun setupPreferences(context: Context) {
        key = "night_mode"

        val initialNightMode = NightMode.findByValue(AppCompatDelegate.getDefaultNightMode())
        entries = (NightMode.values().map { it.getDisplayName(context) }.toTypedArray())
        // Entry values are enum names, so the stored string is the name that
        // PreferenceChangeListener passes to NightMode.valueOf.
        entryValues = (NightMode.values().map { it.name }.toTypedArray())
        setDefaultValue(initialNightMode.name)
        setNegativeButtonText(R.string.cancel)
        isPersistent = true
        // The summary shows the mode active at construction and is changed afterwards only by
        // PreferenceChangeListener.
        summary = (initialNightMode.getDisplayName(context))
        setTitle(R.string.settings_application_night_mode_preference_name)
        setDialogTitle(R.string.settings_application_night_mode_preference_name)

        super.setOnPreferenceChangeListener(internalChangeListener)
    }
}
