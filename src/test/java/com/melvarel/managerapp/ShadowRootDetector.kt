package com.melvarel.managerapp

import app.text.RootDetector
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The phone the app runs on here is not rooted; the check would otherwise run this Linux host's own `su`. */
@Implements(RootDetector::class)
class ShadowRootDetector {
    @Implementation
    fun canExecuteSu() = false
}
