/*
 * Reads the legacy "order_list_sort_direction" string and maps it onto a SortDirectionDto in the
 * app preferences; SortDirectionMigrator runs it as a Completable action.
 */
package com.melvarel.managerapp.v3.common.service.migration

import android.app.Application
import androidx.preference.PreferenceManager
import com.melvarel.managerapp.v3.base.ManagerApplication
import io.reactivex.functions.Action
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

// Moves the sort direction from the default shared preferences into the app preferences
internal class SortDirectionMigration(private val application: Application) : Action {
    override fun run() {
        // The cast assumes the Application is ManagerApplication; any other type throws
        // ClassCastException and the migration fails.
        val appPreferences = (application as ManagerApplication).component.appPreferences
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
        val removedSortSettings = sharedPreferences.getString("order_list_sort_direction", null)
        // A missing key, or any value other than "ASC" or "DESC", leaves the app preference
        // unchanged, and the old entry stays in the default preferences.
        if (removedSortSettings != null) {
            when (removedSortSettings) {
                "ASC" -> {
                    appPreferences.sortDirection = SortDirectionDto.SUBMITTED_AT_ASC
                }
                "DESC" -> {
                    appPreferences.sortDirection = SortDirectionDto.SUBMITTED_AT_DESC
                }
            }
        }
    }
}
