/*
 * Declares a contract for showing a notification and, as part of its own initialization,
 * initializes the nested Holder class.
 */
package com.melvarel.managerapp.v3.common.service;

import android.app.PendingIntent;

import net.fenvinex.android.lastmile.common.base.Loadable;

public interface ForegroundNotifier extends Loadable {
    /**
     * Not a constant, so reading it triggers the interface's static initialization; its value is
     * always true.
     */
    boolean holderLoaded = loadHolder();

    // Reading the holder's instance forces its class to be initialized.
    static boolean loadHolder() {
        Holder holder = Holder.instance;
        return true;
    }

    final class Holder {
        static final Holder instance = new Holder();

        private Holder() {}
    }

    boolean showNotification(String channelId, int notificationId, String title, String message, boolean vibrate, boolean alert, PendingIntent intent);
}
