/*
 * Drives the settings screens as a user would, tapping rows and picking values, and checks what
 * the app preferences, audio volumes and configuration report afterwards. `root` opens the
 * settings route, and `open` taps a row and waits for the new screen that hosts a preference
 * fragment. `choose` stands in for a preference dialog: it asks the change listener, stores the
 * value only if the listener accepts it, and idles the main looper so posted work runs. A font
 * size or night mode change replaces the activity, so `recreated` must find the replacement before
 * the test reads any further preferences.
 */
package com.melvarel.managerapp.notice

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Looper
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import app.binding.ViewIds
import app.settings.TextSize
import app.settings.prefs.ApplicationSettingsFragment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.model.OrderListCardAddressType
import net.fenvinex.android.lastmile.common.common.service.TextSizePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Settings from the drawer: the root, then the application, notification, ticker and service info screens. */
class SettingsTest : AppTest() {
    /**
     * `single()` fails unless the activity holds exactly one fragment, and the cast fails if that
     * fragment is not a preference screen.
     */
    private val Activity.settings get() = (this as FragmentActivity).supportFragmentManager.fragments.single() as PreferenceFragmentCompat

    /**
     * An unknown key makes `findPreference` return null, and `requireNotNull` then fails with the
     * key as its message. The cast to `T` is not checked at this point.
     */
    private fun <T : Preference> Activity.pref(key: String): T = requireNotNull(settings.findPreference(key)) { key }

    /** Opens [key]'s screen from the [from] settings screen, as a tap on the row does. */
    private fun open(from: Activity, key: String): Activity {
        from.pref<Preference>(key).performClick()
        // The new screen is recognised as a different activity that hosts any preference fragment.
        return Screens.follow(from, { it !== from && (it as FragmentActivity).supportFragmentManager.fragments.any { f -> f is PreferenceFragmentCompat } })
    }

    /** Picks [value] as the preference's dialog does. */
    private fun <T> choose(pref: Preference, value: T, set: (T) -> Unit) {
        // A listener that returns false vetoes the change, and then the value is never stored,
        // just as a real dialog behaves.
        if (pref.callChangeListener(value)) set(value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The application settings screen that has taken [old]'s place. */
    private fun recreated(old: Activity): Activity {
        // Searches the activity stack from the newest end for a live activity, other than `old`,
        // that shows `ApplicationSettingsFragment`.
        fun shown() = app.activityStack.lastOrNull { it !== old && !it.isDestroyed && it is FragmentActivity &&
            it.supportFragmentManager.fragments.any { f -> f is ApplicationSettingsFragment } }
        Screens.follow(old, { shown() != null })
        // Fails with "not recreated" if no replacement appeared while `follow` was waiting.
        return requireNotNull(shown()) { "not recreated" }
    }

    private fun root(): Activity {
        logIn()
        return Screens.open(NavigationRoute.Settings())
    }

    @Test
    fun applicationSettingsChangeWhatTheAppReadsAndNightModeAndFontSizeRecreateTheScreen() {
        val screen = open(root(), "application_detail")
        val types = screen.pref<MultiSelectListPreference>("card_view_address_type2")
        // Picking two address types is reflected in the app's preferences, and the summary joins
        // their labels with a comma.
        choose(types, setOf("OLD", "CUSTOMER")) { types.values = it }
        assertEquals(setOf(OrderListCardAddressType.OLD, OrderListCardAddressType.CUSTOMER), app.appPreferences.cardViewAddressTypes)
        assertEquals("구주소, 고객 주소", types.summary.toString())
        // A single tap leaves the scrollbar switch on, so it starts out off.
        screen.pref<TwoStatePreference>("order_list_scrollbar_enabled").performClick()
        assertTrue(app.appPreferences.isOrderListScrollbarEnabled)

        val fontSize = screen.pref<ListPreference>("font_size")
        choose(fontSize, "LARGE") { fontSize.value = it }
        // Changing the font size recreates the screen, so the night mode preference has to be read
        // from `larger` rather than from `screen`.
        val larger = recreated(screen)
        assertEquals(TextSize.LARGE, TextSizePreferences.getTextSize(larger))

        val nightMode = larger.pref<ListPreference>("night_mode")
        choose(nightMode, "YES") { nightMode.value = it }
        val night = recreated(larger)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Both the process-wide default night mode and the new activity's own configuration must
        // report night.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun notificationSettingsSetTheSoundAndVolumesAndTheTickerSwitches() {
        val screen = open(root(), "notification_detail")
        val music = screen.pref<Preference>("alarm_volume_music")
        val notification = screen.pref<Preference>("alarm_volume_notification")
        // With the starting sound type, only the notification volume row is enabled. Switching to
        // VOICE enables the music volume row instead.
        assertEquals(listOf(false, true), listOf(music.isEnabled, notification.isEnabled))
        val soundType = screen.pref<ListPreference>("alarm_sound_type")
        choose(soundType, "VOICE") { soundType.value = it }
        assertEquals(listOf(true, false), listOf(music.isEnabled, notification.isEnabled))
        // The seek bar in the third list row sets the music stream, which `AudioManager` then
        // reports as 4.
        screen.settings.listView.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<SeekBar>(ViewIds.seekbar).progress = 4
        assertEquals(4, (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC))
        // Turning the alarm sound off disables both volume rows and stores the switch as off.
        screen.pref<TwoStatePreference>("alarm_sound").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false), listOf(music.isEnabled, notification.isEnabled))
        assertEquals(false, app.appPreferences.isAlarmSoundEnabled)

        val ticker = open(screen, "notification_ticker_detail")
        val all = ticker.pref<TwoStatePreference>("notification_ticker_enabled")
        val mcash = ticker.pref<TwoStatePreference>("mcash_notification_ticker_enabled")
        // Turning the master ticker switch off turns all three tickers off.
        all.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false, false), app.appPreferences.let {
            listOf(it.isSubmittedOrderTickerEnabled, it.isAssignedOrderTickerEnabled, it.isMcashTickerEnabled) })
        // Turning the M-cash ticker back on also checks the master switch again.
        mcash.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, true), listOf(app.appPreferences.isMcashTickerEnabled, all.isChecked))
    }

    @Test
    fun serviceInfoShowsTheVersionTheAgreementsWithARetryAndTheLicences() {
        // `failures-- > 0` is true only on the first call (1 > 0), so the first agreements request
        // fails and every later one succeeds.
        var failures = 1
        backend.route("GET common/getInformedAgreements") {
            if (failures-- > 0) backend.error("FAILED", "잠시 후 다시 해 주세요.") else backend.ok("agreements" to backend.informedAgreements)
        }
        val screen = open(root(), "info_detail")
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // The version summary reads as versionName(longVersionCode).
        assertEquals("${info.versionName}(${info.longVersionCode})", screen.pref<Preference>("application_version").summary.toString())
        val agreements = screen.pref<androidx.preference.PreferenceCategory>("agreements")
        // The failed load shows a retry button. Tapping it requests again, and the test waits
        // until both agreements have titles.
        Screens.follow(screen, { screen.findViewById<android.view.View>(ViewIds.retryButton) != null })
        screen.findViewById<android.view.View>(ViewIds.retryButton).performClick()
        Screens.follow(screen, { agreements.preferenceCount == 2 && agreements.getPreference(0).title != null })
        assertEquals(listOf("서비스 이용약관", "마케팅 정보 수신 동의"), (0 until agreements.preferenceCount).map { agreements.getPreference(it).title.toString() })

        screen.pref<Preference>("open_source_license").performClick()
        // The licence row starts `OssLicensesMenuActivity`, which is checked through the intent
        // the shadow recorded.
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
