/*
 * Declares a class whose constructor takes a screen name, path and title, optional nullable text
 * fields, and an onLog callback receiving a ScreenLog.
 */
package app.logcollector.model

import net.fenvinex.android.logcollector.internal.model.ScreenLog

class ScreenLogParams(
    screenName: String,
    screenPath: String,
    screenTitle: String,
    referrer: String? = null,
    category: String? = null,
    label: String? = null,
    value: String? = null,
    locale: String? = null,
    onLog: (ScreenLog) -> Unit
)
