/*
 * Shows notification settings. The two alarm-volume rows are enabled from the injected
 * AppPreferences' alarm-sound flag and sound type, and the ticker row opens its own settings
 * screen. The volume states are computed in onCreatePreferences and recomputed when alarm_sound or
 * alarm_sound_type is written while the screen is resumed. Taps go through onPreferenceTreeClick,
 * which launches a route for the ticker row and still defers to the superclass for every tap.
 */
package app.settings.prefs

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import androidx.preference.Preference
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.model.AlarmSoundType
import com.melvarel.managerapp.v3.common.service.AppPreferences
import javax.inject.Inject

class NotificationSettingsFragment : SettingsBaseFragment(), OnSharedPreferenceChangeListener {

    override val titleResId: Int
        get() = R.string.settings_notification_title

    private val alarmMusicVolumePref by lazy { requireNotNull(findPreference<Preference>("alarm_volume_music")) }
    private val alarmNotificationVolumePref by lazy { requireNotNull(findPreference<Preference>("alarm_volume_notification")) }

    /**
     * Re-reads preferenceManager on each access instead of caching the instance.
     */
    private val preferences: SharedPreferences get() = preferenceManager.sharedPreferences

    @Inject
    lateinit var localConfig: AppPreferences

    private fun subscribeToConfigEvents() {
        Destination.NotificationSettingsScreen.trackFragment(this)
    }

    /**
     * Reads localConfig, not the SharedPreferences passed to the change callback.
     */
    private fun updateVolumePrefs() {
        // At most one volume row is enabled. Music is for VOICE and notification is for DEFAULT,
        // and both are disabled when sound is off. Example: sound on with type VOICE leaves music
        // enabled and notification disabled.
        alarmMusicVolumePref.isEnabled = localConfig.isAlarmSoundEnabled && localConfig.alarmSoundType == AlarmSoundType.VOICE
        alarmNotificationVolumePref.isEnabled = localConfig.isAlarmSoundEnabled && localConfig.alarmSoundType == AlarmSoundType.DEFAULT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeToConfigEvents()
    }

    override fun onResume() {
        super.onResume()
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_notification, rootKey)
        updateVolumePrefs()
    }

    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        // Only the notification_ticker_detail key maps to a route. A null preference or any other
        // key yields null, and no activity is started.
        val pref = preference?.key?.run {
            when (this) {
                "notification_ticker_detail" -> NavigationRoute.NotificationTickerSettings()
                else -> null
            }
        }
        pref?.run {
            startActivity(NavigationIntents.createIntent(requireContext(), pref))
        }
        // The superclass is still called for every tap and its result returned, so default
        // preference handling is not suppressed.
        return super.onPreferenceTreeClick(preference)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // There is no null guard here, because a null key simply matches no branch.
        when (key) {
            "alarm_sound", "alarm_sound_type" -> updateVolumePrefs()
        }
    }

    companion object Holder
}
