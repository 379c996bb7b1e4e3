// Stand-in for Facebook's Stetho debug bridge (not served by any registry here): the app only turns it on in debug
// builds; this does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
