/*
 * Top-level settings menu. It inflates R.xml.settings and turns taps on the application,
 * notification and info detail rows into NavigationRoute launches through NavigationIntents.
 */
package app.settings.prefs

import android.os.Bundle
import androidx.preference.Preference
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute

class SettingsFragment : SettingsBaseFragment() {

    override val titleResId: Int
        get() = R.string.settings_title

    private fun subscribeToConfigEvents() {
        Destination.SettingsScreen.trackFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeToConfigEvents()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        // A null preference or an unlisted key gives a null route, and no activity is started.
        val pref: NavigationRoute? = when (preference?.key) {
            "application_detail" -> NavigationRoute.ApplicationSettings()
            "notification_detail" -> NavigationRoute.NotificationSettings()
            "info_detail" -> NavigationRoute.InfoSettings()
            else -> null
        }
        if (pref != null) {
            startActivity(NavigationIntents.createIntent(requireContext(), pref))
        }
        // Always defers to the superclass and returns its result, even after launching a route.
        return super.onPreferenceTreeClick(preference)
    }

    companion object Holder
}
