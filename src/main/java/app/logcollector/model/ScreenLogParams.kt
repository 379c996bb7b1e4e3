package app.logcollector.model

import net.fenvinex.android.logcollector.internal.model.ScreenLog

class ScreenLogParams(
    val screenName: String,
    val screenPath: String,
    val screenTitle: String,
    val referrer: String? = null,
    val category: String? = null,
    val label: String? = null,
    val value: String? = null,
    val locale: String? = null,
    val onLog: (ScreenLog) -> Unit
) {
    // The core hands in the screen, the app's id and key, its version and the screen's resolution
    fun report() {
        onLog(ScreenLog(screenName, screenTitle, screenPath, referrer, null, null, category, locale, value))
    }
}
