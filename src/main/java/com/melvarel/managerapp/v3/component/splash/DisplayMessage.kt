/*
 * Closed set of display states, so a when over them can cover every case; five are singleton
 * objects, and only Migrate carries data, a migration progress value.
 */
package com.melvarel.managerapp.v3.component.splash

import net.fenvinex.android.lastmile.common.common.service.MigrationRunner

sealed class DisplayMessage {
    object DismissMessage : DisplayMessage()

    object Initial : DisplayMessage()

    data class Migrate(
        val progress: MigrationRunner.Progress
    ) : DisplayMessage()

    object Stopped : DisplayMessage()

    object Idle : DisplayMessage()

    object ProgressMessage : DisplayMessage()
}
