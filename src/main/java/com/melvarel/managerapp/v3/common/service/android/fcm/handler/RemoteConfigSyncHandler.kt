/*
 * Reacts to a push message by enqueuing a remote config sync through RemoteConfigSyncWorker. The
 * message data and timestamp are not read.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import android.content.Context
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigSyncWorker

class RemoteConfigSyncHandler(private val context: Context) : MessageHandler {

    override fun handle(data: Map<String, String>, timestamp: Long) {
        RemoteConfigSyncWorker.enqueueSync(context, true)
    }
}
