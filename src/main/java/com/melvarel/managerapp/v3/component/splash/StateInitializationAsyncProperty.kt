/*
 * Returns the given state's initializationAsync value through a standalone getter.
 */
package com.melvarel.managerapp.v3.component.splash

internal object StateInitializationAsyncProperty {
  fun get(state: State) = state.initializationAsync
}
