/*
 * Shows the application settings screen, keeps two preference summaries in step with their stored
 * values, and refuses an empty card-view address-type selection. onCreatePreferences inflates the
 * XML, installs a veto on the address-type set and fills both summaries once. After that,
 * onSharedPreferenceChanged refreshes a summary when its key is written, and calls
 * notifySettingsChanged for night_mode or font_size. That listener is registered only between
 * onResume and onPause, so writes made while the screen is paused are not reflected by it.
 */
package app.settings.prefs

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.preference.MultiSelectListPreference
import androidx.preference.SwitchPreferenceCompat
import app.text.AppUtils
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.common.service.ExperimentConfig
import javax.inject.Inject
import net.fenvinex.android.architecture.core.RecreatableActivity

class ApplicationSettingsFragment : SettingsBaseFragment(), OnSharedPreferenceChangeListener {

    override val titleResId: Int
        get() = R.string.settings_application_title

    /**
     * Main-looper handler used to defer the scroll until after the change callback has returned.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Lazy lookups throw IllegalArgumentException if the key is absent, so they must first be read
     * after setPreferencesFromResource has inflated the XML.
     */
    private val cardViewAddressTypePref: MultiSelectListPreference by lazy {
        requireNotNull(findPreference("card_view_address_type2"))
    }

    private val orderListScrollbarEnabledPref: SwitchPreferenceCompat by lazy {
        requireNotNull(findPreference("order_list_scrollbar_enabled"))
    }

    @Inject
    lateinit var localConfig: ExperimentConfig

    private fun subscribeToPrefChanges() {
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    private fun subscribeToConfigEvents() {
        Destination.AppSettingsScreen.trackFragment(this)
    }

    private fun unsubscribeFromPrefChanges() {
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Builds the summary by mapping each selected value to its index in the entry values, sorting
     * those indices, then joining the matching display entries. The summary follows the list's own
     * order, not the set's iteration order. Example: values {"b","a"} with entry values [a,b,c]
     * and entries [A,B,C] give indices [1,0], sorted [0,1], and the summary "A, B". An empty set
     * gives an empty summary.
     */
    private fun updateCardViewAddressTypeSummary() {
        cardViewAddressTypePref.let {
            it.summary = it.values
                .map(it::findIndexOfValue)
                .sorted()
                .joinToString(", ") { i -> it.entries[i] }
        }
    }

    /**
     * Picks the on or off summary string from the switch's current checked state.
     */
    private fun updateOrderListScrollbarSummary() {
        orderListScrollbarEnabledPref.let {
            it.summary = getString(
                when {
                    it.isChecked -> R.string.settings_application_order_list_scrollbar_enabled_summary_on
                    else -> R.string.settings_application_order_list_scrollbar_enabled_summary_off
                }
            )
        }
    }

    /**
     * Runs only for the night_mode and font_size keys.
     */
    private fun notifySettingsChanged() {
        RecreatableActivity.sendRecreate(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate, so it runs once per fragment instance and not on every resume.
        subscribeToConfigEvents()
    }


    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the listener is registered only while the screen is in the
        // foreground.
        subscribeToPrefChanges()
    }

    override fun onPause() {
        // Unregisters before super.onPause, which mirrors the registration done after
        // super.onResume.
        unsubscribeFromPrefChanges()
        super.onPause()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_application, rootKey)
        // Returning false from this listener rejects the change, so the stored set keeps its
        // previous value.
        cardViewAddressTypePref.setOnPreferenceChangeListener { pref, newValue ->
            @Suppress("UNCHECKED_CAST")
            val set = requireNotNull(newValue as? Set<String>) {
                "Invalid value type : $newValue"
            }
            when {
                // Any non-empty selection is accepted and persisted as given.
                set.isNotEmpty() -> true
                else -> {
                    // Shows a toast saying at least one address type must be selected.
                    requireContext().let { ctx ->
                        LayoutInflater.from(ctx).run {
                            AppUtils.showToastRes(ctx, this, R.string.settings_application_must_select_card_view_address_type)
                        }
                    }
                    // The scroll is posted, so it runs after this callback returns rather than
                    // during the preference's own change handling.
                    handler.post {
                        scrollToPreference(pref)
                    }
                    false
                }
            }
        }
        // Both summaries are filled once here, because the shared-preferences listener only
        // reports later writes.
        updateCardViewAddressTypeSummary()
        updateOrderListScrollbarSummary()
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // A null preferences object or a null key is ignored. Unknown keys match no branch and do
        // nothing.
        if (preferences != null && key != null) {
            when (key) {
                "order_list_scrollbar_enabled" -> updateOrderListScrollbarSummary()
                "card_view_address_type2" -> updateCardViewAddressTypeSummary()
                "night_mode", "font_size" -> notifySettingsChanged()
            }
        }
    }

    companion object Holder
}
