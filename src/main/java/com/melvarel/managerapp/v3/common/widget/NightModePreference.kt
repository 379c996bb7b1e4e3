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
    internal var userChangeListener: Preference.OnPreferenceChangeListener? = null

    override fun setOnPreferenceChangeListener(listener: Preference.OnPreferenceChangeListener?) {
        userChangeListener = listener
    }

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
        N0("night_mode")

        val initialNightMode = NightMode.findByValue(AppCompatDelegate.getDefaultNightMode())
        t1(NightMode.values().map { it.getDisplayName(context) }.toTypedArray())
        u1(NightMode.values().map { it.name }.toTypedArray())
        H0(initialNightMode.name)
        l1(R.string.cancel)
        T0(true)
        U0(initialNightMode.getDisplayName(context))
        W0(R.string.settings_application_night_mode_preference_name)
        j1(R.string.settings_application_night_mode_preference_name)

        super.setOnPreferenceChangeListener(internalChangeListener)
    }
}
