/*
 * Creates a new DeviceIdProvider from a context and a token on each provideCore call, with no
 * caching.
 */
package net.fenvinex.android.architecture.core;

import android.content.Context;

public final class CoreModule {

    public final DeviceIdProvider provideCore(Context context, String token) {
        return new DeviceIdProvider(context, token);
    }

}
