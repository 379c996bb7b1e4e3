/*
 * Adapts McashHistoryViewModel.updateConnected into a Boolean-to-Unit function, so the connection
 * flag can be handed over as a plain callback.
 */
package com.melvarel.managerapp.v3.component.mcash.history

internal class ConnectedChangeReference(private val model: McashHistoryViewModel) : Function1<Boolean, Unit> {

    fun onConnectedChanged(connected: Boolean) {
        model.updateConnected(connected)
    }

    override fun invoke(p1: Boolean) {
        onConnectedChanged(connected = p1)
    }
}
