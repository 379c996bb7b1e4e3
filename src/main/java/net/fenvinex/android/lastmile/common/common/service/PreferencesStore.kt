/*
 * Persists the login-name preferences and the skipped app version name. SharedPreferencesStore
 * implements the getters and setters over a SharedPreferences instance that a subclass supplies.
 * clearPreferences is left to subclasses.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.SharedPreferences

interface PreferencesStore {

    fun isSaveUserNameEnabled(): Boolean

    fun setSaveUserNameEnabled(enabled: Boolean)

    fun getSavedUserName(): String?

    fun setSavedUserName(userName: String?)

    fun getSkippedAppVersionName(): String?

    fun setSkippedAppVersionName(versionName: String?)

    fun clearPreferences()

    abstract class SharedPreferencesStore : PreferencesStore {
        // This is called on every access, so a subclass decides whether the same instance is
        // returned each time.
        protected abstract fun getPreferences(): SharedPreferences

        override fun isSaveUserNameEnabled(): Boolean {
            // When nothing has been stored yet, saving the user name counts as enabled.
            return getPreferences().getBoolean(KEY_SAVE_USER_NAME_ENABLED, true)
        }

        override fun setSaveUserNameEnabled(enabled: Boolean) {
            val preferences = getPreferences()
            // apply() updates the in-memory values at once and writes to disk asynchronously, so a
            // read right after the call already sees the new value.
            preferences.edit().putBoolean(KEY_SAVE_USER_NAME_ENABLED, enabled).apply()
        }

        override fun getSavedUserName(): String? {
            return getPreferences().getString(KEY_SAVED_USER_NAME, null)
        }

        override fun setSavedUserName(userName: String?) {
            val preferences = getPreferences()
            // Passing null to putString removes the key, so a later getSavedUserName returns null.
            preferences.edit().putString(KEY_SAVED_USER_NAME, userName).apply()
        }

        override fun getSkippedAppVersionName(): String? {
            return getPreferences().getString(KEY_SKIPPED_APP_VERSION_NAME, null)
        }

        override fun setSkippedAppVersionName(versionName: String?) {
            val preferences = getPreferences()
            preferences.edit().putString(KEY_SKIPPED_APP_VERSION_NAME, versionName).apply()
        }

        companion object {
            private const val KEY_SAVE_USER_NAME_ENABLED = "save_user_name_enabled"
            private const val KEY_SAVED_USER_NAME = "saved_user_name"
            private const val KEY_SKIPPED_APP_VERSION_NAME = "skipped_app_version_name"
        }
    }
}
