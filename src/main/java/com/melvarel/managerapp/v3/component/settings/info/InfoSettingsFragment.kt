/*
 * Shows an info settings screen with the installed app version, an open-source licenses entry and
 * a category of agreements loaded by InfoSettingsViewModel. onCreate subscribes to the view
 * model's agreementAsync. Every state change rebuilds the agreements category as a loading row,
 * one row per agreement, or a failure row whose retry calls loadAgreements. Tapping an agreement
 * opens its detail screen for a result with request code 2000, and an OK result reloads the list.
 * The view model is built through the injected viewModelFactory, so injection must happen before
 * onCreate first touches viewModel.
 */
package com.melvarel.managerapp.v3.component.settings.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.pm.PackageInfoCompat
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.settings.prefs.SettingsBaseFragment
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.widget.LoadFailurePreference
import net.fenvinex.android.lastmile.common.common.widget.LoadingPreference
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto

class InfoSettingsFragment : SettingsBaseFragment() {

  /**
   * Read by InfoSettingsViewModel's companion create; because it is lateinit, it must be set
   * before the view model is first created.
   */
  @Inject
  lateinit var viewModelFactory: InfoSettingsViewModel.ViewModelFactory

  override val titleResId: Int = R.string.settings_info_title

  private val viewModel: InfoSettingsViewModel by fragmentViewModel()

  /**
   * These lazy lookups only work after onCreatePreferences has inflated settings_info, and
   * requireNotNull throws if the XML lacks the key.
   */
  private val applicationVersionPref: Preference by lazy { requireNotNull(findPreference<Preference>("application_version")) }
  private val agreementsCategory: PreferenceCategory by lazy { requireNotNull(findPreference<PreferenceCategory>("agreements")) }

  /**
   * Wraps the agreement in an InformedAgreementDetail route and lets NavigationIntents turn that
   * route into a launchable Intent.
   */
  private fun buildAgreementIntent(context: Context, dto: InformedAgreementDto): Intent {
      val destination = NavigationRoute.InformedAgreementDetail(dto)
      return NavigationIntents.createIntent(context, destination)
  }

  companion object {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initCoordinator()
    subscribeAgreements()
  }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.settings_info, rootKey)
    // the installed app's own version name and code
    val info = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
    // For example, versionName "1.2" with a long version code of 45 gives the summary "1.2(45)".
    applicationVersionPref.setSummary("${info.versionName}(${PackageInfoCompat.getLongVersionCode(info)})")
  }

  override fun onPreferenceTreeClick(preference: Preference?): Boolean {
    // Only the licenses key gets extra handling here; every click, handled or not, still goes to
    // the superclass, and its result is returned.
    when (preference?.key) {
      "open_source_license" -> {
        openLicenses()
      }
      else -> {
      }
    }

    return super.onPreferenceTreeClick(preference)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Reload the agreements after returning from an agreement screen
    if (requestCode == 2000 && resultCode == Activity.RESULT_OK) viewModel.loadAgreements()
  }

  private fun initCoordinator() {
      Destination.ServiceInfoScreen.trackFragment(this)
  }

  private fun openLicenses() {
    // Returns without doing anything when the fragment is detached; the title is set before
    // launching so the licenses screen picks it up.
    val context = context ?: return
    // Title of the open source licenses screen
    OssLicensesMenuActivity.setActivityTitle(getString(R.string.settings_info_open_source_license))
    Intent(context, OssLicensesMenuActivity::class.java)
        .also { startActivity(it) }
  }

  private fun subscribeAgreements(): Disposable {
      // Rows created at runtime use this wrapper so they take the preference theme rather than the
      // host's theme.
      val themedContext = ContextThemeWrapper(requireContext(), R.style.Theme_Manager_Preference)
      // Runs on each new agreementAsync value, and uniqueOnly skips repeats of the same value.
      return viewModel.selectSubscribe(State::agreementAsync, uniqueOnly("agreementAsync")) { async ->
          when (async) {
              is Uninitialized -> {
              }
              is Loading -> {
                  // Each branch clears the category first, so rows from an earlier state never
                  // pile up.
                  agreementsCategory.removeAll()
                  val pref = LoadingPreference(themedContext, null)
                  pref.setLoadingText(R.string.settings_info_agreements_loading)
                  agreementsCategory.addPreference(pref)
              }
              is Success -> {
                  agreementsCategory.removeAll()
                  // async() returns the loaded value; an empty agreements list leaves the category
                  // empty.
                  async().let { res ->
                      res.agreements.forEach { dto ->
                          val pref = Preference(themedContext).apply {
                              setTitle(dto.title)
                              setSummary(dto.description)
                              setOnPreferenceClickListener {
                                  // Request code 2000 is the value onActivityResult checks before
                                  // reloading.
                                  startActivityForResult(buildAgreementIntent(themedContext, dto), 2000)
                                  // Returning true marks the click as consumed.
                                  true
                              }
                          }
                          agreementsCategory.addPreference(pref)
                      }
                  }
              }
              is Fail -> {
                  agreementsCategory.removeAll()
                  val pref = LoadFailurePreference(themedContext, null)
                  pref.setErrorText(getString(R.string.settings_info_agreements_load_failure, async.error.message))
                  // Retry goes through loadAgreements, which does nothing while a load is already
                  // in flight.
                  pref.setRetryListener(View.OnClickListener { viewModel.loadAgreements() })
                  agreementsCategory.addPreference(pref)
              }
          }
      }
  }

}
