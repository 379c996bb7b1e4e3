/*
 * Reducer built for one progress value; it replaces the message with a Migrate message that wraps
 * the given MigrationRunner progress.
 */
package com.melvarel.managerapp.v3.component.splash

import net.fenvinex.android.lastmile.common.common.service.MigrationRunner

class ShowDisplayMessage(private val progress: MigrationRunner.Progress) : (State) -> State {
    override fun invoke(state: State): State = state.copy(
        displayMessage = DisplayMessage.Migrate(progress)
    )
}
