/*
 * Copies four entries from the "ID_PREF" and "APP_PREF" files into "user_pref" under new keys in a
 * single edit; UserPrefsMigrator runs it as migration version 6.
 */
package com.melvarel.managerapp.v3.common.service.migration

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import io.reactivex.functions.Action

// Copies values from the legacy preference files into the user preferences
internal class UserPrefsCopier(private val application: Application) : Action {
    override fun run() {
        val idPrefs = application.getSharedPreferences("ID_PREF", Context.MODE_PRIVATE)
        val appPrefs = application.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
        val userPrefs = application.getSharedPreferences("user_pref", Context.MODE_PRIVATE)

        // The edit block collects all the puts and applies them once at the end, so the four
        // values are written together.
        userPrefs.edit {
            val savedUserName = idPrefs.getString("SAVE_USER_NAME", null)
            // A missing source string is written as null, which SharedPreferences treats as
            // removing that key.
            putString("saved_user_name", savedUserName)

            val skippedVersion = appPrefs.getString("SKIPPED_APP_VERSION", null)
            putString("skipped_app_version_name", skippedVersion)

            // An absent flag defaults to true, so users with no stored choice end up with name
            // saving enabled.
            val isSaveUserNameEnabled = appPrefs.getBoolean("save_user_name_enabled", true)
            putBoolean("save_user_name_enabled", isSaveUserNameEnabled)

            // A missing set becomes an empty set, so "topics" always exists after the copy.
            val topics = appPrefs.getStringSet("topics", null) ?: emptySet<String>()
            putStringSet("topics", topics)
        }
    }
}
