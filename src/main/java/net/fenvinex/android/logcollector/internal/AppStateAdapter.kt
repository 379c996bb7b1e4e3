/*
 * Moshi adapter that writes an AppState as its value string and reads it back.
 */
package net.fenvinex.android.logcollector.internal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import net.fenvinex.android.logcollector.internal.model.AppState

class AppStateAdapter {
    /**
     * Throws NoSuchElementException when no constant's value matches.
     */
    @FromJson
    fun fromJson(value: String): AppState = AppState.values().first { it.value == value }

    @ToJson
    fun toJson(state: AppState): String = state.value
}
