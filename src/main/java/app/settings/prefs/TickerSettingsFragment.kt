/*
 * Ticker settings, where a master switch and three per-type switches are kept consistent in both
 * directions. Toggling the master through its change listener sets every per-type switch to the
 * same state. When a per-type key is written while the screen is resumed, the master is recomputed
 * as on exactly when any per-type switch is checked. onCreatePreferences syncs the master before
 * binding its listener.
 */
package app.settings.prefs

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import androidx.preference.SwitchPreferenceCompat
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination

class TickerSettingsFragment : SettingsBaseFragment(), OnSharedPreferenceChangeListener {

    override val titleResId: Int
        get() = R.string.settings_notification_ticker_title

    private val totalTickerEnabledPref by lazy { requireNotNull(findPreference<SwitchPreferenceCompat>("notification_ticker_enabled")) }
    /**
     * mapNotNull silently drops any key missing from the XML, unlike the master lookup, which
     * throws.
     */
    private val tickerPrefs by lazy {
        listOf(
            "submitted_order_notification_ticker_enabled",
            "assigned_order_notification_ticker_enabled",
            "mcash_notification_ticker_enabled",
        ).mapNotNull { findPreference<SwitchPreferenceCompat>(it) }
    }

    private val preferences: SharedPreferences get() = preferenceManager.sharedPreferences

    private fun bindMasterTickerToggle() {
        totalTickerEnabledPref.setOnPreferenceChangeListener { _, newValue ->
            val checked = newValue as Boolean
            tickerPrefs.forEach {
                // Setting isChecked persists each switch. While resumed, that write reaches
                // onSharedPreferenceChanged, which re-syncs the master.
                it.isChecked = checked
            }
            true
        }
    }

    private fun subscribePrefChanges() {
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    private fun subscribeToConfigEvents() {
        Destination.RunningNotificationScreen.trackFragment(this)
    }

    // Changes the checked state without notifying the change listener.
    private fun SwitchPreferenceCompat.setTickerEnabled(enabled: Boolean) {
        // Saves the current listener, clears it during the assignment, then puts the same instance
        // back, so a listener installed by bindMasterTickerToggle survives this call.
        val listener = onPreferenceChangeListener
        onPreferenceChangeListener = null
        isChecked = enabled
        onPreferenceChangeListener = listener
    }

    private fun unsubscribePrefChanges() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun syncTotalTickerState() {
        // Example: children [off, on, off] turn the master on, and all off turns it off.
        val anyEnabled = tickerPrefs.any { it.isChecked }
        totalTickerEnabledPref.setTickerEnabled(anyEnabled)
        // Reapplied on every sync with the same string resource.
        totalTickerEnabledPref.setSummaryOff(R.string.settings_notification_ticker_disabled_summary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeToConfigEvents()
    }

    override fun onResume() {
        super.onResume()
        subscribePrefChanges()
    }

    override fun onPause() {
        unsubscribePrefChanges()
        super.onPause()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_notification_ticker, rootKey)
        // Runs before the listener is bound, so the initial master state comes only from the
        // children.
        syncTotalTickerState()
        bindMasterTickerToggle()
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Only the three per-type keys trigger a sync. The master's own key and a null key never
        // match.
        if (tickerPrefs.any { it.key == key }) {
            syncTotalTickerState()
        }
    }

    companion object Holder
}
