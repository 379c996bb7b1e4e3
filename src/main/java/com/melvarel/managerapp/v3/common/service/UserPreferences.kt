/*
 * Supplies a PreferencesStore backed by the private user_pref SharedPreferences file, created
 * through the companion factory.
 */
package com.melvarel.managerapp.v3.common.service

import android.content.Context
import android.content.SharedPreferences
import net.fenvinex.android.lastmile.common.common.service.PreferencesStore

interface UserPreferences : PreferencesStore {

    companion object UserPreferencesFactory {
        fun createUserPreferences(context: Context): UserPreferences =
                DefaultUserPreferences(context)
    }

    class DefaultUserPreferences(context: Context) : PreferencesStore.SharedPreferencesStore(), UserPreferences {

        /**
         * Opened on the first getPreferences call, so constructing the store does not touch
         * storage.
         */
        private val sharedPreferences: SharedPreferences by lazy {
            context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
        }

        override fun getPreferences(): SharedPreferences = sharedPreferences

        override fun clearPreferences() {
        }
    }
}
