/*
 * Source of the RemoteConfigSource that AppComponent passes to a worker factory.
 */
package net.fenvinex.android.lastmile.common.base;

import net.fenvinex.android.lastmile.common.common.service.RemoteConfigSource;

public interface ComponentProvider {
    RemoteConfigSource provideService();
}
