package com.melvarel.managerapp

import android.content.Context
import app.text.RootDetector
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The phone the app runs on here is not rooted; the check would otherwise run this Linux host's own `su`. */
@Implements(RootDetector::class)
class ShadowRootDetector {
    /**
     * Only canExecuteSu is replaced; RootDetector's other methods still run their own code.
     */
    @Implementation
    fun canExecuteSu() = false
}

/** The phone has Google Play services (Robolectric's has none, and the main screen asks for them). */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServices {
    /**
     * Answers SUCCESS to every availability check, whatever the context.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
