/*
 * Cert screen state; progress starts at 0.
 */
package com.melvarel.managerapp.v3.component.cert

data class State(
    val progress: Int = 0
)
