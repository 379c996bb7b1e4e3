/*
 * Returns the given state's displayMessage value through a standalone getter.
 */
package com.melvarel.managerapp.v3.component.splash

internal object StateDisplayMessageProperty {
  fun get(state: State) = state.displayMessage
}
