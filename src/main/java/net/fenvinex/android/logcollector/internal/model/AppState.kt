/*
 * Lists whether the app is in the foreground or background, each with a capitalized label.
 */
package net.fenvinex.android.logcollector.internal.model

enum class AppState(val value: String, ) {
    FOREGROUND("Foreground"),
    BACKGROUND("Background");
}
